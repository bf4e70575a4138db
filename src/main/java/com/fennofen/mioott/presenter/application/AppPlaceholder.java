/*
 * Empty package-private class with no members, fields or behavior.
 */
package com.fennofen.mioott.presenter.application;

class AppPlaceholder {
}
