/*
 * Runs the manifest.json editor inside the workbench, where the active page is
 * BasicInfoEditorPage. Each test builds manifest.json with manifest() and opens it. It finds
 * controls either by their "widgetId" tag under the form body (widget) or by a private field of
 * the page (field), and acts through type and click. It then checks the saved JSON, the page's
 * ManifastConfiguration object, the listeners that tips add, or the problem markers on the file.
 * The @After method closes every editor without saving between tests.
 */
package com.prirovio.editor.ui.editors;

import static com.prirovio.editor.ui.tests.TestProjects.click;
import static com.prirovio.editor.ui.tests.TestProjects.field;
import static com.prirovio.editor.ui.tests.TestProjects.open;
import static com.prirovio.editor.ui.tests.TestProjects.project;
import static com.prirovio.editor.ui.tests.TestProjects.read;
import static com.prirovio.editor.ui.tests.TestProjects.type;
import static com.prirovio.editor.ui.tests.TestProjects.widget;
import static com.prirovio.editor.ui.tests.TestProjects.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirovio.core.mobile.model.ManifastConfiguration;
import com.prirovio.editor.ui.editors.component.ErrorMarkerWidget;
import com.prirovio.editor.ui.editors.component.ImageSelectWidget;
import com.prirovio.editor.ui.editors.pages.BasicInfoEditorPage;
import com.prirovio.editor.ui.tests.TestProjects;
import com.prirovio.ui.widget.PrettyToggleButton;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;
import org.junit.After;
import org.junit.Test;

/**
 * manifest.json opened in the IDE: AppConfigEditor with BasicInfoEditorPage, edited and saved.
 */
public class ManifestEditorTest {

	/**
	 * Widget ids are dotted JSON paths; push-plugin ids are this prefix plus the plugin key and
	 * field, e.g. PUSH + "igexin.appid".
	 */
	private static final String PUSH = "manifest.plus.distribute.plugins.push.";

	@After
	public void closeEditors() {
		TestProjects.closeAll();
	}

	/**
	 * Fixed name, id, version and launch_path; the caller's text is spliced into plus.distribute
	 * and _platforms, and must be valid JSON members. With ("", "") the result holds "distribute":
	 * {} and "_platforms": [].
	 */
	private static String manifest(String distribute, String platforms) {
		return "{\"name\": \"演示\", \"id\": \"A0001\", \"version\": {\"name\": \"1.0\", \"code\": \"1\"},"
				+ " \"launch_path\": \"index.html\", \"plus\": {\"distribute\": {" + distribute + "}},"
				+ " \"_platforms\": [" + platforms + "]}";
	}

	/**
	 * Opening manifest.json makes the basic info page the active page, so this cast holds right
	 * after open.
	 */
	private static BasicInfoEditorPage page(AppConfigEditor editor) {
		return (BasicInfoEditorPage) editor.getActivePageInstance();
	}

	/**
	 * The root under which widget() searches for tagged controls.
	 */
	private static Composite body(AppConfigEditor editor) {
		return page(editor).getManagedForm().getForm().getBody();
	}

	@Test
	public void editsReachManifestJsonOnSave() throws Exception {
		IProject project = project("manifest-job");
		String icon = TestProjects.image("icon57.png", 57).getPath();
		// The fixture sets devices iphone, one orientation, an iphone icon at an absolute path
		// outside the project, a statics plugin with appkey and channelid, and the platforms
		// iPhone and android.
		IFile file = write(project, "manifest.json", manifest("\"apple\": {\"devices\": \"iphone\"},"
				+ " \"orientation\": [\"portrait-primary\"], \"icons\": {\"ios\": {\"iphone\": {\"normal\": \"" + icon + "\"}}},"
				+ " \"plugins\": {\"statics\": {\"umeng\": {\"appkey\": \"uk\", \"channelid\": \"uc\"}}}",
				"\"iPhone\", \"android\""));
		AppConfigEditor editor = open(file);
		BasicInfoEditorPage page = page(editor);
		Composite body = body(editor);
		Text name = widget(body, "manifest.name");
		assertEquals("演示", name.getText());
		assertEquals("A0001", page.getAppidText().getText());
		assertEquals("1.0", ((Text) widget(body, "manifest.version.name")).getText());
		// The icon path is kept exactly as written, absolute path included.
		assertEquals(icon, ((ImageSelectWidget) field(page, "iPhoneIconNormalSelectWidget")).getImagePath());
		assertEquals("uk", ((Text) widget(body, "manifest.plus.distribute.plugins.statics.umeng.appkey")).getText());
		assertFalse(editor.isDirty());

		// A single change to a tagged text field marks the editor dirty at once.
		type(name, "新名字");
		assertTrue(editor.isDirty());
		type(widget(body, "manifest.version.name"), "2.0");
		// what the launch page chooser writes for a file of the project
		type(widget(body, "manifest.launch_path"), "pages/main.html");
		PrettyToggleButton android = field(page, "androidSelectButton");
		// Two clicks turn android off and back on; the saved _platforms keeps its original order,
		// ["iPhone","android"].
		click(android);
		click(android);
		// The landscape-left toggle appends "landscape-primary" after the existing
		// "portrait-primary".
		click((PrettyToggleButton) field(page, "landscapeLeftButton"));
		click((Button) field(page, "mkeyCheckButton"));
		type(widget(body, PUSH + "mkeypush.server"), "push.example.com");
		// Choosing the second push plugin drops the first one chosen just above, so the saved push
		// object has no mkeypush (see pushPluginsAreChosenOneAtATime).
		click((Button) field(page, "igeCheckButton"));
		type(widget(body, PUSH + "igexin.appid"), "gid");
		type(widget(body, PUSH + "igexin.appkey"), "gkey");
		type(widget(body, PUSH + "igexin.appsecret"), "gsecret");
		// This highlight sets plus.distribute.icons.ios.prerendered to "true".
		click((Button) field(page, "iPhoneHighlightButton"));

		editor.doSave(null);
		assertFalse(editor.isDirty());
		// The save went through the workspace, so the resource tree matches the file now on disk.
		assertTrue(file.isSynchronized(IResource.DEPTH_ZERO));
		JsonObject json = JsonParser.parseString(read(project, "manifest.json")).getAsJsonObject();
		assertEquals("新名字", json.get("name").getAsString());
		assertEquals("2.0", json.getAsJsonObject("version").get("name").getAsString());
		assertEquals("pages/main.html", json.get("launch_path").getAsString());
		assertEquals("[\"iPhone\",\"android\"]", json.get("_platforms").toString());
		JsonObject distribute = json.getAsJsonObject("plus").getAsJsonObject("distribute");
		assertEquals("[\"portrait-primary\",\"landscape-primary\"]", distribute.get("orientation").toString());
		JsonObject push = distribute.getAsJsonObject("plugins").getAsJsonObject("push");
		assertFalse(push.has("mkeypush"));
		assertEquals("{\"appid\":\"gid\",\"appkey\":\"gkey\",\"appsecret\":\"gsecret\"}", push.get("igexin").toString());
		// channelid had no edit here; the save keeps values it was not asked to change.
		assertEquals("uc", distribute.getAsJsonObject("plugins").getAsJsonObject("statics").getAsJsonObject("umeng")
				.get("channelid").getAsString());
		JsonObject ios = distribute.getAsJsonObject("icons").getAsJsonObject("ios");
		assertEquals("true", ios.get("prerendered").getAsString());
		assertEquals(icon, ios.getAsJsonObject("iphone").get("normal").getAsString());
	}

	/**
	 * On save, an empty name and an icon path that does not exist each get a tip; a filled version
	 * and an existing icon get none.
	 */
	@Test
	public void saveShowsTipsForEmptyNameAndMissingImage() throws Exception {
		IProject project = project("manifest-tips");
		String icon = TestProjects.image("icon96.png", 96).getPath();
		// hdpi names a path that does not exist, while xhdpi names a real file.
		IFile file = write(project, "manifest.json", manifest("\"icons\": {\"android\": {\"hdpi\": \"/no/such/icon72.png\","
				+ " \"xhdpi\": \"" + icon + "\"}}", "\"android\""));
		AppConfigEditor editor = open(file);
		Composite body = body(editor);
		Text name = widget(body, "manifest.name");
		Text version = widget(body, "manifest.version.name");
		type(name, "");
		// Listener counts taken before the save, so the checks below measure what doSave added.
		int nameListeners = name.getListeners(SWT.Modify).length;
		int versionListeners = version.getListeners(SWT.Modify).length;

		editor.doSave(null);
		// a tip is a decoration that hides itself on the next fitting edit, through a listener of its own
		assertEquals(nameListeners + 1, name.getListeners(SWT.Modify).length);
		// The version is "1.0", not empty, so it gets no tip and no listener.
		assertEquals(versionListeners, version.getListeners(SWT.Modify).length);
		Control missing = widget(body, "manifest.plus.distribute.icons.android.hdpi");
		Control present = widget(body, "manifest.plus.distribute.icons.android.xhdpi");
		// The image widgets keep their own private modifyListeners list; only the one whose file
		// is missing gains an entry.
		assertEquals(1, ((List<?>) field(missing, "modifyListeners")).size());
		assertEquals(0, ((List<?>) field(present, "modifyListeners")).size());
	}

	/**
	 * The apple devices value, _platforms and the device sections follow the toggles. Trace from
	 * iphone: iPad on gives "universal"; iPhone off gives "ipad"; iPad off gives "" and turns iOS
	 * off; iOS on selects both devices again.
	 */
	@Test
	public void platformTogglesFollowPlatformsAndAppleDevices() throws Exception {
		IProject project = project("manifest-platforms");
		AppConfigEditor editor = open(write(project, "manifest.json",
				manifest("\"apple\": {\"devices\": \"iphone\"}", "\"iPhone\"")));
		BasicInfoEditorPage page = page(editor);
		ManifastConfiguration model = field(page, "configuration");
		PrettyToggleButton ios = field(page, "iOSSelectButton");
		PrettyToggleButton iPhone = field(page, "iPhoneSelectButton");
		PrettyToggleButton iPad = field(page, "iPadSelectButton");
		assertTrue(ios.isSelect() && iPhone.isSelect() && !iPad.isSelect());
		// The iPad section is created only once iPad is selected; until then the field is null.
		assertNull(field(page, "iPadSection"));

		click(iPad);
		assertEquals("universal", model.getPlus().getDistribute().getApple().getDevices());
		assertTrue(model.get_platforms().contains("iPad"));
		assertTrue(((Section) field(page, "iPadSection")).isVisible());
		click(iPhone);
		assertEquals("ipad", model.getPlus().getDistribute().getApple().getDevices());
		assertEquals(List.of("iPad"), model.get_platforms());
		// Deselecting a device disposes its section instead of hiding it.
		assertTrue(((Section) field(page, "iPhoneSection")).isDisposed());
		click(iPad);
		assertEquals("", model.getPlus().getDistribute().getApple().getDevices());
		assertTrue(model.get_platforms().isEmpty());
		assertFalse(ios.isSelect());

		// Turning iOS back on selects both devices rather than the last state.
		click(ios);
		assertTrue(iPhone.isSelect() && iPad.isSelect());
		assertEquals("universal", model.getPlus().getDistribute().getApple().getDevices());
		assertTrue(model.get_platforms().containsAll(List.of("iPhone", "iPad")));
		assertTrue(editor.isDirty());
	}

	/**
	 * Only one push plugin can be chosen at a time; the fixture selects mkeypush with server "s1"
	 * and an empty _platforms array.
	 */
	@Test
	public void pushPluginsAreChosenOneAtATime() throws Exception {
		IProject project = project("manifest-push");
		AppConfigEditor editor = open(write(project, "manifest.json", manifest(
				"\"plugins\": {\"push\": {\"mkeypush\": {\"server\": \"s1\"}}}", "")));
		BasicInfoEditorPage page = page(editor);
		ManifastConfiguration model = field(page, "configuration");
		Button mkey = field(page, "mkeyCheckButton");
		Button igexin = field(page, "igeCheckButton");
		assertTrue(mkey.getSelection());
		assertEquals("s1", ((Text) widget(body(editor), PUSH + "mkeypush.server")).getText());
		assertFalse(editor.isDirty());

		// Checking igexin clears the mkey box and nulls mkeypush in the model, and the server
		// field leaves the form, so widget() finds nothing.
		click(igexin);
		assertFalse(mkey.getSelection());
		assertNull(model.getPlus().getDistribute().getPlugins().getPush().getMkeypush());
		assertNotNull(model.getPlus().getDistribute().getPlugins().getPush().getIgexin());
		assertNull(widget(body(editor), PUSH + "mkeypush.server"));
		// Clicking the chosen plugin again sets it to null, so no plugin remains chosen.
		click(igexin);
		assertNull(model.getPlus().getDistribute().getPlugins().getPush().getIgexin());
		assertTrue(editor.isDirty());
	}

	/**
	 * A manifest.json without an id gets one error marker of type MKeyProblem, however many times
	 * the editor opens it; once an id is set, reopening removes it.
	 */
	@Test
	public void emptyAppidIsMarkedOnTheFileOnceWhateverTheOpenings() throws Exception {
		IProject project = project("manifest-appid");
		IFile file = write(project, "manifest.json", "{\"name\": \"a\"}");
		// The first opening and closing must not leave a second marker behind after the next
		// opening.
		open(file);
		TestProjects.closeAll();
		Text appid = page(open(file)).getAppidText();
		// the badge is drawn above the label that lies under it
		assertTrue(appid.getParent().getChildren()[0] instanceof ErrorMarkerWidget);
		// false here excludes subtypes, so exactly this marker type is counted.
		IMarker[] markers = file.findMarkers("com.prirovio.projects.ui.MKeyProblem", false, IResource.DEPTH_ZERO);
		assertEquals(1, markers.length);
		assertEquals(IMarker.SEVERITY_ERROR, markers[0].getAttribute(IMarker.SEVERITY, -1));
		// With subtypes included, the file carries exactly one problem marker of any kind.
		assertTrue(file.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_ZERO).length == 1);

		TestProjects.closeAll();
		// force is true, so the write goes ahead even if the workspace is out of sync with disk;
		// keepHistory is false, so no local history is saved. The editor is closed first, so the
		// new content is read fresh on opening.
		file.setContents(new ByteArrayInputStream("{\"name\": \"a\", \"id\": \"N0000003\"}".getBytes(StandardCharsets.UTF_8)),
				true, false, null);
		open(file);
		assertEquals(0, file.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_ZERO).length);
	}
}
