/*
 * Declares a public class with no fields or methods.
 */
package com.talletro.gs.assist.business;

public class UploadFile {
}
