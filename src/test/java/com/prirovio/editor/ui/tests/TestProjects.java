package com.prirovio.editor.ui.tests;

import static org.junit.Assert.assertTrue;

import com.prirovio.editor.ui.editors.AppConfigEditor;
import com.prirovio.ui.widget.PrettyToggleButton;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Workspace projects, editors and user gestures for the tests that run inside the workbench.
 */
public final class TestProjects {

	private TestProjects() {
	}

	/** A new open project (an older one of the same name is deleted first). */
	public static IProject project(String name) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (project.exists()) {
			project.delete(true, true, null);
		}
		project.create(null);
		project.open(null);
		return project;
	}

	public static IFile write(IProject project, String name, String content) throws Exception {
		IFile file = project.getFile(name);
		file.create(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), true, null);
		return file;
	}

	/** What is on disk, not what the workspace has cached. */
	public static String read(IProject project, String name) throws Exception {
		return Files.readString(new File(project.getLocation().toFile(), name).toPath(), StandardCharsets.UTF_8);
	}

	/** A real PNG file of the given width outside the workspace. */
	public static File image(String name, int width) throws Exception {
		File file = new File(Files.createTempDirectory("img").toFile(), name);
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { new ImageData(width, 2, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF)) };
		loader.save(file.getPath(), SWT.IMAGE_PNG);
		return file;
	}

	/** Opens the file the way a double click in the IDE does. */
	public static AppConfigEditor open(IFile file) throws Exception {
		IEditorPart editor = IDE.openEditor(page(), file);
		assertTrue("opened in " + editor, editor instanceof AppConfigEditor);
		flush();
		return (AppConfigEditor) editor;
	}

	public static void closeAll() {
		page().closeAllEditors(false);
		flush();
	}

	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	public static void flush() {
		Display display = Display.getCurrent();
		while (display.readAndDispatch()) {
			// run what is queued
		}
	}

	/** A private field of the page: the widgets the user works with. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** The control tagged with this manifest path (the pages' WIDGET_ID). */
	@SuppressWarnings("unchecked")
	public static <T extends Control> T widget(Composite root, String path) {
		for (Control control : root.getChildren()) {
			if (path.equals(control.getData("widgetId"))) {
				return (T) control;
			}
			if (control instanceof Composite) {
				T found = widget((Composite) control, path);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The user types into a field. */
	public static void type(Text text, String value) {
		text.setText(value);
		flush();
	}

	/** The user clicks a check box or radio button. */
	public static void click(Button button) {
		button.setSelection(!button.getSelection() || (button.getStyle() & SWT.RADIO) != 0);
		button.notifyListeners(SWT.Selection, new Event());
		flush();
	}

	/** The user clicks a toggle with the left mouse button. */
	public static void click(PrettyToggleButton toggle) {
		Event event = new Event();
		event.button = 1;
		event.x = toggle.getSize().x / 2;
		event.y = toggle.getSize().y / 2;
		toggle.notifyListeners(SWT.MouseDown, event);
		toggle.notifyListeners(SWT.MouseUp, event);
		flush();
	}
}
