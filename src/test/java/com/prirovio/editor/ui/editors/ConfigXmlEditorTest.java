/*
 * Runs the config.xml editor inside the workbench and checks what reaches disk. Each test creates
 * a project whose manifest.json holds only the id A0002, writes a config.xml, and opens it with
 * open(). It then changes widgets on AppEditorPage or ProgramEditorPage through the type and click
 * gestures and calls doSave. Finally it parses config.xml or pandora.xml from disk with dom4j and
 * checks the values, or reopens the editor to see them shown again. The @After method closes every
 * editor, so no test starts with an editor left open by another.
 */
package com.prirovio.editor.ui.editors;

import static com.prirovio.editor.ui.tests.TestProjects.click;
import static com.prirovio.editor.ui.tests.TestProjects.open;
import static com.prirovio.editor.ui.tests.TestProjects.project;
import static com.prirovio.editor.ui.tests.TestProjects.read;
import static com.prirovio.editor.ui.tests.TestProjects.type;
import static com.prirovio.editor.ui.tests.TestProjects.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirovio.editor.ui.editors.model.AppConfig2;
import com.prirovio.editor.ui.editors.pages.AppEditorPage;
import com.prirovio.editor.ui.editors.pages.ProgramEditorPage;
import com.prirovio.editor.ui.tests.TestProjects;

import java.io.File;
import java.nio.file.Files;

import org.dom4j.Element;
import org.dom4j.DocumentHelper;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.junit.After;
import org.junit.Test;

/**
 * config.xml opened in the IDE: AppConfigEditor with AppEditorPage, ProgramEditorPage and the
 * config.xml page; saving writes config.xml and pandora.xml.
 */
public class ConfigXmlEditorTest {

	/**
	 * Runs after every test, passed or failed; closeAll calls closeAllEditors(false), so dirty
	 * editors are dropped without a save prompt that would block the run.
	 */
	@After
	public void closeEditors() {
		TestProjects.closeAll();
	}

	/**
	 * The config.xml files the tests write carry no id, yet the saved config.xml and pandora.xml
	 * both assert A0002, so the id reaches them from this manifest.json.
	 */
	private static IProject legacyProject(String name) throws Exception {
		IProject project = project(name);
		write(project, "manifest.json", "{\"id\": \"A0002\"}");
		return project;
	}

	/**
	 * Reads the disk bytes rather than the workspace copy, then parses them with dom4j; malformed
	 * XML fails the test with a DocumentException.
	 */
	private static Element root(IProject project, String file) throws Exception {
		return DocumentHelper.parseText(read(project, file)).getRootElement();
	}

	/**
	 * Covers the app page: fields load from config.xml, edits stay unsaved until doSave, and then
	 * config.xml, the icon file and pandora.xml are all written.
	 */
	@Test
	public void appPageEditsReachConfigXml() throws Exception {
		IProject project = legacyProject("config-app");
		// Copies the file through java.io rather than the workspace API, so icon.png exists on
		// disk before config.xml names it.
		Files.copy(TestProjects.image("icon.png", 72).toPath(), new File(project.getLocation().toFile(), "icon.png").toPath());
		IFile file = write(project, "config.xml", "<widget version=\"1.0\"><icon src=\"icon.png\"/>"
				+ "<author email=\"a@b.c\">dev</author><permission><feature name=\"Console\"/><feature name=\"Camera\"/>"
				+ "<feature name=\"Geolocation\"/></permission><orientation value=\"landscape\"/></widget>");
		AppConfigEditor editor = open(file);
		// The editor for config.xml also carries the raw config.xml page, and the app page is the
		// one active on opening.
		assertTrue(editor.findPage("com.prirovio.editor.app.config.xml") != null);
		AppEditorPage page = (AppEditorPage) editor.getActivePageInstance();
		assertEquals("1.0", page.getVersionTxt().getText());
		assertEquals("a@b.c", page.getEmailTxt().getText());
		// The Console and Camera features select the log and camera boxes; with no XMLHttpRequest
		// feature, the http box stays clear.
		assertTrue(page.getLogBtn().getSelection() && page.getCameraBtn().getSelection());
		assertFalse(page.getHttpBtn().getSelection());
		assertTrue(page.getLandscapeBtn().getSelection());
		// Filling the widgets from the file does not count as an edit.
		assertFalse(editor.isDirty());

		type(page.getVersionTxt(), "1.1");
		type(page.getEmailTxt(), "x@y.z");
		click(page.getCameraBtn());
		click(page.getHttpBtn());
		// click toggles a check box but leaves a radio button selected; after this click the saved
		// orientation is "auto" rather than "landscape".
		click(page.getLandscapeBtn());
		File newIcon = TestProjects.image("other.png", 30);
		// A 30-pixel image outside the project; on save its bytes replace icon.png, while the src
		// attribute stays "icon.png".
		page.getIconSelect().setImagePath(newIcon.getPath());
		// the program page is built on its first showing; the edits above stay unsaved edits
		editor.setActivePage("com.prirovio.editor.program.config");
		assertTrue(editor.isDirty());

		// A null progress monitor is passed; both config.xml and pandora.xml are written by this
		// one save.
		editor.doSave(null);
		assertFalse(editor.isDirty());
		Element widget = root(project, "config.xml");
		assertEquals("A0002", widget.attributeValue("id"));
		assertEquals("1.1", widget.attributeValue("version"));
		assertEquals("x@y.z", widget.element("author").attributeValue("email"));
		assertEquals("dev", widget.element("author").getText());
		assertEquals("auto", widget.element("orientation").attributeValue("value"));
		assertEquals("icon.png", widget.element("icon").attributeValue("src"));
		// Comparing bytes shows the new image was copied over the existing icon.png instead of
		// being referenced from its temporary path.
		assertArrayEquals(Files.readAllBytes(newIcon.toPath()), Files.readAllBytes(new File(project.getLocation().toFile(), "icon.png").toPath()));
		// Trace: the start is Console, Camera, Geolocation. Clearing camera removes Camera, and
		// checking http appends XMLHttpRequest. Geolocation has no box in this test and survives,
		// giving [Console, Geolocation, XMLHttpRequest].
		assertEquals("[Console, Geolocation, XMLHttpRequest]", widget.element("permission").elements("feature").stream()
				.map(f -> f.attributeValue("name")).toList().toString());
		// pandora.xml is written even though only app-page fields changed.
		assertTrue(project.getFile("pandora.xml").exists());
	}

	/**
	 * Starts from a config.xml with no features, so each click turns a box on.
	 */
	@Test
	public void permissionBoxesSaveTheirPermissionNames() throws Exception {
		IProject project = legacyProject("config-permissions");
		AppConfigEditor editor = open(write(project, "config.xml", "<widget version=\"1\"/>"));
		AppEditorPage page = (AppEditorPage) editor.getActivePageInstance();
		for (Button box : new Button[] { page.getLogBtn(), page.getCameraBtn(), page.getDeviceBtn(), page.getFileIOBtn(),
				page.getHttpBtn(), page.getPushBtn(), page.getUpgradeBtn(), page.getDownloadBtn() }) {
			click(box);
		}
		// A fresh AppConfig2 below parses the saved config.xml, so the check covers what reached
		// disk and not the page's memory.
		editor.doSave(null);
		// Both lists are sorted because only the set of saved permission names is checked, not
		// their order.
		assertEquals(new AppConfig2(project).getPermissions().stream().sorted().toList(),
				java.util.List.of(AppConfig2.PERMISSION_LOG, AppConfig2.PERMISSION_CAMERA, AppConfig2.PERMISSION_DEVICE,
						AppConfig2.PERMISSION_DOWNLOAD, AppConfig2.PERMISSION_FILEIO, AppConfig2.PERMISSION_UPGRADE,
						AppConfig2.PERMISSION_PUSH, AppConfig2.PERMISSION_HTTP).stream().sorted().toList());
	}

	/**
	 * Covers the program page: edits go to pandora.xml, reopening shows them again, and cancelling
	 * a file dialog changes nothing.
	 */
	@Test
	public void programPageEditsReachPandoraXmlAndShowAgain() throws Exception {
		IProject project = legacyProject("config-program");
		IFile file = write(project, "config.xml", "<widget version=\"1.0\"/>");
		AppConfigEditor editor = open(file);
		// The program page is reached by its page id; ProgramConfig is built before pandora.xml
		// exists.
		editor.setActivePage("com.prirovio.editor.program.config");
		ProgramEditorPage page = (ProgramEditorPage) editor.getActivePageInstance();
		assertFalse(editor.isDirty());
		// Without a pandora.xml, the formal button starts selected and the editor is clean.
		assertTrue(page.getFormalBtn().getSelection());
		type(page.getAppleIDTxt(), "dev@apple.example");
		type(page.getAuthTxt(), "dev.mobileprovision");
		click(page.getDebugBtn());
		// Only the iphone highlight is set, so the saved iphone prerendered is "true" and ipad
		// stays "false".
		click(page.getHighlightBtnForIPhone());
		File splash = TestProjects.image("splash.png", 40);
		// The splash lies outside the project; saving copies it into the project root and records
		// only its name, "splash.png".
		page.getIphone3Splash().setImagePath(splash.getPath());
		assertTrue(editor.isDirty());

		editor.doSave(null);
		Element pandora = root(project, "pandora.xml");
		assertEquals("A0002", pandora.attributeValue("appid"));
		assertEquals("true", pandora.attributeValue("debug"));
		Element ios = pandora.element("ios");
		assertEquals("dev@apple.example", ios.elementText("appleid"));
		assertEquals("true", ios.element("iphone").elementText("prerendered"));
		assertEquals("false", ios.element("ipad").elementText("prerendered"));
		assertEquals("splash.png", ios.element("iphone").element("splash").elementText("iphone3"));
		assertTrue(project.getFile("splash.png").exists());

		// Closing and reopening drops the widgets' state, so the checks below see what loading
		// pandora.xml puts back.
		TestProjects.closeAll();
		editor = open(file);
		editor.setActivePage("com.prirovio.editor.program.config");
		page = (ProgramEditorPage) editor.getActivePageInstance();
		assertEquals("dev@apple.example", page.getAppleIDTxt().getText());
		assertTrue(page.getDebugBtn().getSelection());
		assertTrue(page.getHighlightBtnForIPhone().getSelection());
		assertFalse(page.getHighlightBtnForIPad().getSelection());
		assertEquals("splash.png", page.getIphone3Splash().getImageName());
		// Loading saved values into the program page leaves the editor clean.
		assertFalse(editor.isDirty());

		// the user opens the auth file's browse dialog and cancels it
		Control[] row = page.getAuthTxt().getParent().getChildren();
		// The browse button is taken to be the control right after the auth text within the same
		// parent.
		Control browse = row[java.util.Arrays.asList(row).indexOf(page.getAuthTxt()) + 1];
		Display display = browse.getDisplay();
		// The file dialog is modal and blocks inside notifyListeners. This timer posts Escape as
		// OS key input after 1500 ms, so the dialog closes and the call returns.
		display.timerExec(1500, () -> {
			Event escape = new Event();
			escape.type = SWT.KeyDown;
			escape.keyCode = SWT.ESC;
			// The same Event is posted twice, first as key down and then, with its type changed,
			// as key up.
			display.post(escape);
			escape.type = SWT.KeyUp;
			display.post(escape);
		});
		// Runs the browse button's selection handler synchronously, which returns only after the
		// dialog is dismissed.
		browse.notifyListeners(SWT.Selection, new Event());
		TestProjects.flush();
		// After a cancelled dialog the earlier auth value stays and the editor stays clean.
		assertEquals("dev.mobileprovision", page.getAuthTxt().getText());
		assertFalse(editor.isDirty());
	}
}
