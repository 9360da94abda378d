/*
 * start creates the display and runs the workbench. On the first idle moment after start-up, the
 * advisor queues runAndClose, which finds and runs the test classes and stores the outcome in
 * exitCode. runAndClose then closes every editor and the workbench, so createAndRunWorkbench
 * returns, start disposes the display and returns exitCode. runAndClose and start share only
 * exitCode, and both run on the UI thread.
 */
package com.prirovio.editor.ui.tests;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.ide.IDE;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.osgi.framework.Bundle;

/**
 * Application {@code com.prirovio.editor.ui.tests.testapp}: starts the workbench, runs the JUnit 4 tests of this
 * fragment (classes named *Test, or the comma-separated list in system property {@code tests}) on the UI thread
 * once the window is up, prints {@code N passed, N failed}, closes the workbench and returns 0 only if all passed.
 */
public class WorkbenchTestRunner implements IApplication {

	/**
	 * Symbolic name of the bundle whose *Test.class entries are searched.
	 */
	static final String FRAGMENT = "com.prirovio.editor.ui.tests";

	/**
	 * Starts at 1, so an exception, or no test classes at all, gives a failing exit; only a run
	 * with zero failures sets 0.
	 */
	private int exitCode = 1;

	@Override
	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				@Override
				public String getInitialWindowPerspectiveId() {
					return "org.eclipse.ui.resourcePerspective";
				}

				@Override
				public void initialize(IWorkbenchConfigurer configurer) {
					// Registers the IDE adapters for workspace resources before any window opens.
					IDE.registerAdapters();
				}

				// eventLoopIdle runs on every idle turn of the loop; this flag lets the tests
				// start only once.
				private boolean started;

				@Override
				public void eventLoopIdle(Display idle) {
					if (!started) { // first idle moment after start-up: the window is up
						started = true;
						// Queued rather than run here, so the tests run as a plain event from the
						// loop and not inside the idle callback.
						display.asyncExec(WorkbenchTestRunner.this::runAndClose);
					}
					super.eventLoopIdle(idle);
				}

				@Override
				public void postShutdown() {
					try {
						// Writes workspace metadata once the workbench has shut down; a failure is
						// printed but does not change exitCode.
						ResourcesPlugin.getWorkspace().save(true, null);
					} catch (CoreException e) {
						e.printStackTrace(System.out);
					}
				}
			});
		} finally {
			display.dispose();
		}
		// By now runAndClose has set exitCode on this same thread, before the workbench closed.
		return Integer.valueOf(exitCode);
	}

	private void runAndClose() {
		try {
			List<Class<?>> classes = testClasses();
			if (classes.isEmpty()) {
				System.out.println("no test classes found in " + FRAGMENT);
			} else {
				JUnitCore junit = new JUnitCore();
				junit.addListener(new TextListener(System.out));
				Result result = junit.run(classes.toArray(new Class<?>[0]));
				int failed = result.getFailureCount();
				// Example: 5 run with 2 failures prints "3 passed, 2 failed"; Math.max keeps the
				// count from going below zero.
				int passed = Math.max(0, result.getRunCount() - failed);
				String skipped = result.getIgnoreCount() > 0 ? ", " + result.getIgnoreCount() + " skipped" : "";
				System.out.println(passed + " passed, " + failed + " failed" + skipped);
				exitCode = failed == 0 ? 0 : 1;
			}
		} catch (Throwable e) {
			e.printStackTrace(System.out);
		} finally {
			System.out.flush();
			IWorkbench workbench = PlatformUI.getWorkbench();
			for (IWorkbenchWindow window : workbench.getWorkbenchWindows()) {
				for (IWorkbenchPage page : window.getPages()) {
					// false drops unsaved changes, so closing the workbench is not stopped by save
					// prompts.
					page.closeAllEditors(false);
				}
			}
			workbench.close();
		}
	}

	private List<Class<?>> testClasses() throws ClassNotFoundException {
		List<String> names = new ArrayList<>();
		String only = System.getProperty("tests");
		Bundle fragment = Platform.getBundle(FRAGMENT);
		// With no such bundle installed, the list is empty and runAndClose reports that no test
		// classes were found.
		List<URL> entries = fragment == null ? List.of()
				: Collections.list(fragment.findEntries("/", "*Test.class", true));
		for (URL entry : entries) {
			// Example: "/com/prirovio/editor/ui/editors/ManifestEditorTest.class" becomes
			// "com.prirovio.editor.ui.editors.ManifestEditorTest".
			String name = entry.getPath().replaceFirst("^/", "").replaceFirst("\\.class$", "").replace('/', '.');
			String simpleName = name.substring(name.lastIndexOf('.') + 1);
			// Names with $ are nested classes and are skipped. The tests property matches simple
			// names split on commas with no trimming, e.g. "ConfigModelTest,ManifestEditorTest"
			// with no spaces.
			if (!name.contains("$") && (only == null || List.of(only.split(",")).contains(simpleName))) {
				names.add(name);
			}
		}
		// Sorted by full name, so the classes run in the same order on every run.
		Collections.sort(names);
		List<Class<?>> classes = new ArrayList<>();
		for (String name : names) {
			Class<?> c = getClass().getClassLoader().loadClass(name);
			// Abstract classes cannot be run by JUnit, so they are left out.
			if (!java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
				classes.add(c);
			}
		}
		return classes;
	}

	/**
	 * Nothing to do here, because runAndClose shuts the workbench down itself.
	 */
	@Override
	public void stop() {
		// the workbench closes itself once the tests have run
	}
}
