/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.prirovio.editor.ui.editors.pages;

public class EditorBindHelper {

}
