/*
 * Checks the config.xml and pandora.xml models without any UI. Each test builds a model on a fresh
 * project, sets values, calls save, then builds a new instance on the same project and compares
 * what it reads back. This shows that reading and writing agree field by field, and that fields
 * never set come back with their defaults.
 */
package com.prirovio.editor.ui.editors.model;

import static com.prirovio.editor.ui.tests.TestProjects.project;
import static com.prirovio.editor.ui.tests.TestProjects.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.junit.Test;

/**
 * config.xml and pandora.xml: what save writes, a new model reads back.
 */
public class ConfigModelTest {

	/**
	 * AppConfig2 takes its appid from manifest.json; with no config.xml yet, the permission list
	 * starts empty.
	 */
	@Test
	public void appConfigRoundTripsThroughConfigXml() throws Exception {
		IProject project = project("model-app");
		write(project, "manifest.json", "{\"id\": \"A0003\"}");
		AppConfig2 config = new AppConfig2(project);
		assertEquals("A0003", config.getAppid());
		assertTrue(config.getPermissions().isEmpty());
		config.setVersionNumber("2.1");
		config.setEmail("e@x.y");
		config.setDeveloperInfo("dev");
		config.setAuthInfo("auth");
		config.setSignInfo("sign");
		config.setIndexPage("index.html");
		config.setAppDesc("描述");
		config.setAppIcon("icon.png");
		config.setSupportOrientation(true);
		// The list from getPermissions is the one save writes, so adding to it changes the saved
		// features.
		config.getPermissions().addAll(List.of(AppConfig2.PERMISSION_CAMERA, AppConfig2.PERMISSION_HTTP));
		config.save();
		// save creates the file named by AbstractConfig.APP_CONFIG_FILE in the project folder on
		// disk.
		assertTrue(new File(project.getLocation().toFile(), AbstractConfig.APP_CONFIG_FILE).isFile());

		AppConfig2 read = new AppConfig2(project);
		assertEquals("2.1", read.getVersionNumber());
		assertEquals("e@x.y", read.getEmail());
		assertEquals("dev", read.getDeveloperInfo());
		assertEquals("auth", read.getAuthInfo());
		assertEquals("sign", read.getSignInfo());
		assertEquals("index.html", read.getIndexPage());
		assertEquals("描述", read.getAppDesc());
		assertEquals("icon.png", read.getAppIcon());
		assertTrue(read.isSupportOrientation());
		// Permissions come back as feature names in the order they were added, so CAMERA and HTTP
		// stand for "Camera" and "XMLHttpRequest".
		assertEquals(List.of("Camera", "XMLHttpRequest"), read.getPermissions());
	}

	/**
	 * Before pandora.xml exists, ProgramConfig gives debug false and a null apple id.
	 */
	@Test
	public void programConfigRoundTripsThroughPandoraXml() throws Exception {
		IProject project = project("model-program");
		ProgramConfig empty = new ProgramConfig(project);
		assertFalse(empty.getEditionSectionConfig().isDebug());
		assertNull(empty.getAppleDeveloperSectionConfig().getAppleId());

		// A second instance does the writing, so the defaults read above come from an untouched
		// model.
		ProgramConfig config = new ProgramConfig(project);
		config.getEditionSectionConfig().setDebug(true);
		config.getIosSectionConfig().setSupportPrisonBreak(true);
		config.getAppleDeveloperSectionConfig().setAppleId("id@apple");
		config.getAppleDeveloperSectionConfig().setAuthFile("a.mobileprovision");
		config.getAppleDeveloperSectionConfig().setPrivateKeyFile("k.p12");
		config.getAppleDeveloperSectionConfig().setPrivateKeyPassword("pw");
		config.getIphoneSectionConfig().setSupportHighlight(true);
		config.getIphoneSectionConfig().setIcon114_114("i114.png");
		config.getIphoneSectionConfig().setIphone5BootView("i5.png");
		config.getIpadSectionConfig().setIcon72_72("p72.png");
		config.getIpadSectionConfig().setHorizontalHighBootView("plr.png");
		config.getAndroidSectionConfig().setIconTiny("as.png");
		config.getAndroidSectionConfig().setSplashSuperBig("sx.png");
		config.save();

		ProgramConfig read = new ProgramConfig(project);
		assertTrue(read.getEditionSectionConfig().isDebug());
		assertTrue(read.getIosSectionConfig().isSupportPrisonBreak());
		// Never set above, so it must come back false after the round trip.
		assertFalse(read.getIosSectionConfig().isSupportAlliesStatistics());
		assertEquals("id@apple", read.getAppleDeveloperSectionConfig().getAppleId());
		assertEquals("a.mobileprovision", read.getAppleDeveloperSectionConfig().getAuthFile());
		assertEquals("k.p12", read.getAppleDeveloperSectionConfig().getPrivateKeyFile());
		assertEquals("pw", read.getAppleDeveloperSectionConfig().getPrivateKeyPassword());
		assertTrue(read.getIphoneSectionConfig().isSupportHighlight());
		// Only the iphone highlight was set; the ipad flag keeps its false default.
		assertFalse(read.getIpadSectionConfig().isSupportHighlight());
		assertEquals("i114.png", read.getIphoneSectionConfig().getIcon114_114());
		assertEquals("i5.png", read.getIphoneSectionConfig().getIphone5BootView());
		assertEquals("p72.png", read.getIpadSectionConfig().getIcon72_72());
		assertEquals("plr.png", read.getIpadSectionConfig().getHorizontalHighBootView());
		assertEquals("as.png", read.getAndroidSectionConfig().getIconTiny());
		assertEquals("sx.png", read.getAndroidSectionConfig().getSplashSuperBig());
	}
}
