/*
 * Groups the keys of an EPG guide structure: two top-level keys here, program keys in ProgramField
 * and channel keys in ChannelListField. Each enum stores its key once in the constructor and
 * returns it through getKey.
 */
package com.fennofen.mioott.api.fields;

public enum EpgGuideField {
    GET_EPG_GUIDE_RESPONSE("getEPGGuideResponse"),
    GUID_LIST_VO("guideListVO");

    private String key;

    EpgGuideField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public enum ProgramField {
        PROGRAM_LIST("programList"),
        /**
         * Constant names don't match keys here: PROGRAM_ID returns "id" and PROGRAM_NAME returns
         * "title".
         */
        PROGRAM_ID("id"),
        PROGRAM_NAME("title"),
        START_TIME("startTime"),
        END_TIME("endTime"),
        DESCRIPTION("description"),
        DURATION("duration");

        private String key;

        ProgramField(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    public enum ChannelListField {
        CHANNEL_LIST_VO("channelListVO"),
        NAME("name"),
        /**
         * ChannelListField.CHANNEL_ID also returns "id", the same string as
         * ProgramField.PROGRAM_ID.
         */
        CHANNEL_ID("id");

        private String key;

        ChannelListField(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
