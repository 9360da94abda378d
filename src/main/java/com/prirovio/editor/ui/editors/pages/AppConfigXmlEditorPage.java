/*
 * Adds a FormPage subclass with no content of its own; it only forwards editor, id and title.
 */
package com.prirovio.editor.ui.editors.pages;

import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;

public class AppConfigXmlEditorPage extends FormPage {

    public AppConfigXmlEditorPage(FormEditor editor, String id, String title) {
        super(editor, id, title);
    }

}
