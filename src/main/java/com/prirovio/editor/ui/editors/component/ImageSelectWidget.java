/*
 * Previews an image file inside a bordered composite and lets a left click replace it through a
 * file dialog. A path reaches imagePath from setImagePath or from the dialog. loadPreview turns it
 * into an Image the widget owns, disposing the previous one first, and paint draws that image (or
 * the caller's default image when nothing loaded) scaled by fitInto. Only a dialog choice goes on
 * through imageChosen to fireChanged; setImagePath alone updates and redraws silently. The preview
 * image is released on each reload and when the widget is disposed.
 */
package com.prirovio.editor.ui.editors.component;

import com.prirovio.editor.ui.editors.listener.ConfigChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;

/**
 * 图片选择控件：预览一张图片（文件不存在时显示缺省图），点击后用文件对话框选择新图片。
 * 选中的文件成为 imagePath，并通知 ConfigChangeListener 与 ModifyListener；从代码设置路径不通知任何人。
 */
public class ImageSelectWidget extends Composite {

	/** 文件对话框的图片过滤器 */
	private static final String[] FILTER_EXTENSIONS = { "*.png;*.jpg;*.jpeg;*.gif;*.bmp" }; //$NON-NLS-1$
	/**
	 * Pairs with FILTER_EXTENSIONS by index, so both arrays must keep the same length and order.
	 */
	private static final String[] FILTER_NAMES = { "图片 (*.png, *.jpg, *.jpeg, *.gif, *.bmp)" };

	/** 边框与预览之间留出的像素 */
	private static final int MARGIN = 2;

	/** 缺省图，由调用方（图片缓存）持有，这里从不释放 */
	private final Image defaultImage;

	/** 图片应有的真实像素尺寸，用来保持预览的宽高比；为 null 时按图片自身比例 */
	private final Point imageSize;

	/** imagePath 指向的文件加载出的预览图，由本控件创建并释放 */
	private Image previewImage;

	/**
	 * null or empty shows the default image; a path to a missing or unreadable file does too, but
	 * the path is kept as given.
	 */
	private String imagePath;

	private String imageName;

	/**
	 * Starts false, so no gloss is drawn until setHighlight(true).
	 */
	private boolean highlight;

	/**
	 * Duplicates are not filtered: a listener added twice is called twice per change.
	 */
	private final List<ConfigChangeListener> configChangeListeners = new ArrayList<ConfigChangeListener>();

	private final List<ModifyListener> modifyListeners = new ArrayList<ModifyListener>();

	public ImageSelectWidget(Composite parent, Image defaultImage) {
		this(parent, defaultImage, null);
	}

	/**
	 * @param imageSize
	 *            the real pixel size the image is meant to have; the preview keeps its aspect ratio
	 */
	public ImageSelectWidget(Composite parent, Image defaultImage, Point imageSize) {
		// Painting draws the border, the image and the optional overlay in separate steps; double
		// buffering shows them as one frame.
		super(parent, SWT.DOUBLE_BUFFERED);
		this.defaultImage = defaultImage;
		// Copied, so later changes to the caller's Point do not alter the preview's aspect ratio.
		this.imageSize = imageSize == null ? null : new Point(imageSize.x, imageSize.y);
		setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));

		addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				paint(e.gc);
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				// 只响应在控件内部松开的左键
				if (e.button == 1 && getClientArea().contains(e.x, e.y)) {
					openImageDialog();
				}
			}
		});
		// previewImage holds an OS image handle created here; disposing it with the widget keeps
		// it from outliving the control.
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				disposePreview();
			}
		});
	}

	/**
	 * The file path of the image; null when none was set.
	 */
	public String getImagePath() {
		return imagePath;
	}

	/**
	 * Shows the file at path when it exists, else the default image. Tells no listener.
	 */
	public void setImagePath(String path) {
		// checkWidget throws an SWTException when the widget is disposed or called off the UI
		// thread.
		checkWidget();
		this.imagePath = path;
		// Reload before redraw so the paint that follows sees the new preview.
		loadPreview();
		redraw();
	}

	/**
	 * The config's resource name, kept as given.
	 */
	public String getImageName() {
		return imageName;
	}

	/**
	 * Records the config's resource name; painting does not depend on it.
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * Turns the gloss over the preview on or off.
	 */
	public void setHighlight(boolean highlight) {
		checkWidget();
		this.highlight = highlight;
		redraw();
	}

	public void addConfigChangeListener(ConfigChangeListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		configChangeListeners.add(listener);
	}

	public void addModifyListener(ModifyListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		modifyListeners.add(listener);
	}

	/**
	 * 打开图片选择对话框，选中的文件交给 imageChosen。
	 */
	protected void openImageDialog() {
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		dialog.setText("选择图片");
		dialog.setFilterExtensions(FILTER_EXTENSIONS);
		dialog.setFilterNames(FILTER_NAMES);
		// The dialog opens in the folder of the current image when that folder exists; otherwise
		// the dialog chooses its own start folder.
		if (imagePath != null) {
			File current = new File(imagePath);
			if (current.getParentFile() != null && current.getParentFile().isDirectory())
				dialog.setFilterPath(current.getParent());
		}
		// open() blocks until the dialog closes and returns null when it is cancelled.
		imageChosen(dialog.open());
	}

	/**
	 * Handles the dialog result: a chosen file becomes the path, is shown, and every listener is
	 * told. null or empty (dialog cancelled) changes nothing.
	 */
	void imageChosen(String path) {
		if (path == null || path.length() == 0)
			return;
		// The path is stored first, so listeners that read getImagePath already see the new file.
		setImagePath(path);
		fireChanged();
	}

	/**
	 * 通知两类监听器；遍历副本，监听器里增删监听器也不受影响。
	 */
	private void fireChanged() {
		// Config listeners are told before modify listeners.
		for (ConfigChangeListener listener : new ArrayList<ConfigChangeListener>(configChangeListeners)) {
			listener.configChanged();
		}
		if (!modifyListeners.isEmpty()) {
			// The Event carries the source widget and display into each ModifyEvent; each listener
			// gets its own ModifyEvent built from it.
			Event event = new Event();
			event.widget = this;
			event.display = getDisplay();
			event.type = SWT.Modify;
			for (ModifyListener listener : new ArrayList<ModifyListener>(modifyListeners)) {
				listener.modifyText(new ModifyEvent(event));
			}
		}
	}

	/**
	 * 重新加载预览图；文件不存在或不是可读图片时不加载，显示缺省图。
	 */
	private void loadPreview() {
		// Disposing before any early return means a changed path never leaves the old preview on
		// screen; every return below leaves previewImage null.
		disposePreview();
		if (imagePath == null || imagePath.length() == 0)
			return;
		File file = new File(imagePath);
		if (!file.isFile())
			return;
		try {
			// The Image constructor throws SWTException for unreadable, invalid or unsupported
			// files, which the catch turns into the default image.
			previewImage = new Image(getDisplay(), file.getAbsolutePath());
		} catch (SWTException e) {
			// 文件损坏或格式不支持：退回缺省图
			previewImage = null;
		}
	}

	private void disposePreview() {
		if (previewImage != null) {
			if (!previewImage.isDisposed())
				previewImage.dispose();
			previewImage = null;
		}
	}

	/**
	 * 画边框、预览图（按比例缩放并居中），高光打开时在上半部分叠一层半透明白色椭圆。
	 */
	private void paint(GC gc) {
		Rectangle area = getClientArea();
		// Before layout the client area can be empty; there is nothing to draw then.
		if (area.width <= 0 || area.height <= 0)
			return;
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
		// The outline is one pixel wider and taller than the given size, so width - 1 keeps the
		// right and bottom edges inside the area.
		gc.drawRectangle(area.x, area.y, area.width - 1, area.height - 1);

		// A disposed preview falls back to the default image rather than painting a dead handle.
		Image image = previewImage != null && !previewImage.isDisposed() ? previewImage : defaultImage;
		if (image == null || image.isDisposed())
			return;
		Rectangle source = image.getBounds();
		// With imageSize set, the preview keeps the declared ratio even if the file's own ratio
		// differs; the whole source image is stretched into that box.
		Rectangle target = fitInto(area, imageSize != null ? imageSize : new Point(source.width, source.height));
		if (target.width <= 0 || target.height <= 0)
			return;
		gc.setInterpolation(SWT.HIGH);
		gc.drawImage(image, 0, 0, source.width, source.height, target.x, target.y, target.width, target.height);

		if (highlight) {
			gc.setAntialias(SWT.ON);
			// Clipping to the preview keeps the oversized oval from spilling onto the border; e.g.
			// a 100x80 target at (2,10) gives an oval at (-23,-30), 150x80, whose lower edge lands
			// at y = 50, the target's middle.
			gc.setClipping(target);
			gc.setAlpha(90);
			gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
			// 椭圆下缘落在预览的正中间，只覆盖上半部分
			gc.fillOval(target.x - target.width / 4, target.y - target.height / 2, target.width * 3 / 2,
					target.height);
			// Alpha and clipping are reset so any later drawing on this GC is neither faded nor
			// clipped.
			gc.setAlpha(255);
			gc.setClipping((Rectangle) null);
		}
	}

	/**
	 * 在 area 内（留出 MARGIN）放下一个宽高比为 ratio 的最大矩形，居中。
	 */
	private static Rectangle fitInto(Rectangle area, Point ratio) {
		// Example: a 104x64 area with ratio 1024x500 leaves 100x60; h = round(100*500/1024) = 49
		// fits, giving 100x49 at (2,7). With ratio 1x1, h = 100 is too tall, so h = 60, w = 60,
		// placed at (22,2).
		int width = area.width - 2 * MARGIN;
		int height = area.height - 2 * MARGIN;
		// The zero-size result makes paint skip the image.
		if (width <= 0 || height <= 0 || ratio.x <= 0 || ratio.y <= 0)
			return new Rectangle(area.x, area.y, 0, 0);
		int w = width;
		int h = (int) Math.round((double) width * ratio.y / ratio.x);
		if (h > height) {
			h = height;
			w = (int) Math.round((double) height * ratio.x / ratio.y);
		}
		return new Rectangle(area.x + MARGIN + (width - w) / 2, area.y + MARGIN + (height - h) / 2, w, h);
	}
}
