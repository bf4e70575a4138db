/*
 * Plain holder of a line id, a message, a result and a Boolean flag, all null until set.
 */
package com.fennofen.mioott.model;

public class SingNet {

    private String lineId;
    private String message;
    private String result;
    /**
     * Boxed Boolean, so getSingNet can return null; unboxing it directly to boolean before it is
     * set throws NullPointerException.
     */
    private Boolean singNet;

    public String getLineId() {
        return lineId;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public Boolean getSingNet() {
        return singNet;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSingNet(Boolean singNet) {
        this.singNet = singNet;
    }
}
