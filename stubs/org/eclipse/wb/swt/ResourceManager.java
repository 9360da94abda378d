// Stand-in for WindowBuilder's org.eclipse.wb.swt.ResourceManager (not served by any registry),
// written from its callers in this bundle: only the members they call.
package org.eclipse.wb.swt;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

/**
 * Images shipped inside plug-ins, loaded once and cached.
 */
public final class ResourceManager {

	private static final Map<String, Image> images = new HashMap<String, Image>();

	private ResourceManager() {
	}

	/**
	 * The image at the path inside the bundle; off the IDE the same path from the class path.
	 * Null when there is no such file or it cannot be read.
	 */
	public static Image getPluginImage(String bundleId, String path) {
		String key = bundleId + '|' + path;
		Image image = images.get(key);
		if (image != null && !image.isDisposed()) {
			return image;
		}
		image = null;
		try (InputStream stream = openStream(bundleId, path)) {
			if (stream != null) {
				Display display = Display.getCurrent();
				image = new Image(display != null ? display : Display.getDefault(), stream);
			}
		} catch (IOException | RuntimeException | SWTError e) {
			// unreadable file or no display: no image
			image = null;
		}
		if (image != null) {
			images.put(key, image);
		}
		return image;
	}

	/**
	 * The file from the OSGi bundle when one is found, else from the class path; null when missing.
	 */
	private static InputStream openStream(String bundleId, String path) throws IOException {
		if (path == null) {
			return null;
		}
		Bundle bundle = null;
		try {
			bundle = Platform.isRunning() ? Platform.getBundle(bundleId) : null;
		} catch (RuntimeException | LinkageError e) {
			// no platform here (plain runs): use the class path
			bundle = null;
		}
		if (bundle != null) {
			URL url = FileLocator.find(bundle, new Path(path), null);
			return url == null ? null : url.openStream();
		}
		return ResourceManager.class.getClassLoader().getResourceAsStream(path);
	}
}
