/*
 * Flags a required SWT text box as empty and clears the flag once text is typed. When an event
 * comes from a Text widget with no content, handleEvent places a small error widget beside the box
 * and, if a file was given, adds an error marker to that file. It keeps both in fields so that a
 * later non-empty event can remove them.
 */
package com.prirovio.editor.ui.editors.listener;

import com.aptana.core.util.StringUtil;
import com.prirovio.editor.ui.editors.component.ErrorMarkerWidget;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class ValidateInputTextListener implements Listener{

	/**
	 * The widget created on the last empty event; it is disposed and cleared when the box has text
	 * again.
	 */
	private ErrorMarkerWidget errorMarker = null;

	/**
	 * The workspace marker from the last empty event; removing it also needs editFile to be
	 * non-null.
	 */
	private IMarker marker = null;

	private String errorMessage = "该字段不能为空.";

	private IFile editFile = null;

	public ValidateInputTextListener(String errorMessage,
			IFile editFile) {
		this.errorMessage = errorMessage;
		this.editFile = editFile;
	}

	public void handleEvent(Event event) {
		Object w = event.widget;
		if (w instanceof Text) {
			Text inputText = (Text) w;
			String text = inputText.getText();
			if (StringUtil.isEmpty(text)) {
				errorMarker = new ErrorMarkerWidget(inputText.getParent(),
						SWT.NONE);
				errorMarker.setSize(15, 15);
				// The 15x15 widget sits to the left of the box, with its bottom edge level with
				// the box's bottom: a box at (100, 20) that is 25 high puts it at (85, 30).
				errorMarker.setLocation(inputText.getLocation().x - 15,
						inputText.getLocation().y + inputText.getSize().y - 15);
				errorMarker.setToolTipText(errorMessage);

				try {
					if (editFile != null) {
						marker = editFile
								.createMarker("com.prirovio.projects.ui.MKeyProblem");
						marker.setAttribute(IMarker.MESSAGE, errorMessage);
						marker.setAttribute(IMarker.SEVERITY,
								IMarker.SEVERITY_ERROR);
					}

				} catch (CoreException e) {
					e.printStackTrace();
				}
			} else {
				if (errorMarker != null) {
					errorMarker.dispose();
					errorMarker = null;
				}
				
				if(marker != null && editFile != null) {
					try {
						marker.delete();
						marker = null;
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
