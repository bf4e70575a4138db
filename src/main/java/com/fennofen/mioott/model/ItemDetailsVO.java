/*
 * Declares no fields or methods; it only marks its instances as Serializable.
 */
package com.fennofen.mioott.model;

import java.io.Serializable;

public class ItemDetailsVO implements Serializable{
}
