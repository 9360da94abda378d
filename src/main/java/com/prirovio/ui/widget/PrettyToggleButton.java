/*
 * Image toggle drawn on a double-buffered canvas. A left press and release inside the button flips
 * select through changeSelect, which redraws and then notifies the listeners; setSelect takes the
 * same route with userClick false. paint decides between selectedImage and image and whether to
 * add the tint and border, and drawFitted centres the chosen image, shrinking it but never
 * enlarging it. The images belong to the caller.
 */
package com.prirovio.ui.widget;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * 图片开关按钮：点击切换选中状态。选中时在图片上画彩色圆角边框和浅色底，未选中时图片略淡。
 * setSelect 从代码设置状态时也一定通知监听器（userClick 为 false）。
 */
public class PrettyToggleButton extends Canvas {

	/** 选中状态的边框色与底色（不占系统资源，无需释放） */
	private static final Color SELECTED_BORDER = new Color(51, 153, 255);
	private static final Color SELECTED_TINT = new Color(204, 229, 255);

	/**
	 * Also feeds PADDING, so a wider border moves the image inward as well.
	 */
	private static final int BORDER_WIDTH = 3;
	/**
	 * The fill and the border use the same arc so their corners line up.
	 */
	private static final int ARC = 12;
	/** 边框与图片之间的间距 */
	private static final int PADDING = BORDER_WIDTH + 2;
	/** 未选中时图片的透明度 */
	private static final int UNSELECTED_ALPHA = 150;

	/**
	 * Told after every state change, from a click (userClick true) or from setSelect (false).
	 */
	public interface ISelectListener {
		/**
		 * Receives the button itself, so one listener can serve several buttons.
		 */
		void select(PrettyToggleButton toggleButton, boolean userClick);
	}

	/** 图片由调用方（图片缓存）持有，这里不释放 */
	private final Image image;
	private final Image selectedImage;

	/**
	 * Starts false: a new button is unselected until clicked or set.
	 */
	private boolean select;

	/** 左键在按钮内按下，等待松开 */
	private boolean pressed;

	private final List<ISelectListener> listeners = new ArrayList<ISelectListener>();

	/**
	 * @param selectedImage
	 *            shown instead of image when selected; null draws the selected state on image
	 */
	public PrettyToggleButton(Composite parent, int style, Image image, Image selectedImage) {
		// Double buffering is added to whatever style the caller passes.
		super(parent, style | SWT.DOUBLE_BUFFERED);
		this.image = image;
		this.selectedImage = selectedImage;
		setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));

		addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				paint(e.gc);
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				// Only a left press arms the click; a press with any other button clears it.
				pressed = e.button == 1;
			}

			@Override
			public void mouseUp(MouseEvent e) {
				// 只有在按钮内按下并在按钮内松开才算一次点击
				boolean click = pressed && e.button == 1 && getClientArea().contains(e.x, e.y);
				// Cleared on every release, so each click needs its own press.
				pressed = false;
				if (click) {
					changeSelect(!select, true);
				}
			}
		});
	}

	public boolean isSelect() {
		return select;
	}

	/**
	 * Sets the state, redraws and tells every listener with userClick false, even when the state
	 * did not change.
	 */
	public void setSelect(boolean select) {
		checkWidget();
		changeSelect(select, false);
	}

	public void addSelectListener(ISelectListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		listeners.add(listener);
	}

	/**
	 * 先改状态再通知，监听器里读到的就是新状态；遍历副本，监听器可以再调用 setSelect。
	 */
	private void changeSelect(boolean select, boolean userClick) {
		this.select = select;
		redraw();
		for (ISelectListener listener : new ArrayList<ISelectListener>(listeners)) {
			// A listener may dispose the button; the remaining listeners are then skipped.
			if (isDisposed())
				return;
			listener.select(this, userClick);
		}
	}

	private void paint(GC gc) {
		Rectangle area = getClientArea();
		if (area.width <= 0 || area.height <= 0)
			return;
		gc.setAntialias(SWT.ON);
		gc.setInterpolation(SWT.HIGH);
		// A usable selectedImage is drawn plainly, with no tint or border; a null or disposed one
		// falls back to image with the tint and border.
		boolean ownSelectedImage = select && selectedImage != null && !selectedImage.isDisposed();

		// 选中：浅色圆角底
		if (select && !ownSelectedImage) {
			gc.setBackground(SELECTED_TINT);
			gc.fillRoundRectangle(area.x, area.y, area.width, area.height, ARC, ARC);
		}

		Image shown = ownSelectedImage ? selectedImage : image;
		if (shown != null && !shown.isDisposed()) {
			if (!select)
				gc.setAlpha(UNSELECTED_ALPHA);
			drawFitted(gc, shown, area);
			// Alpha is reset so the border is drawn fully opaque.
			gc.setAlpha(255);
		}

		// 选中：彩色圆角边框，线宽 3 时向内收半个线宽，整条线落在控件内
		if (select && !ownSelectedImage) {
			// BORDER_WIDTH / 2 is 1 in integer maths; e.g. a 60x40 area gives a border rectangle
			// at (1,1) sized 57x37.
			int inset = BORDER_WIDTH / 2;
			gc.setLineWidth(BORDER_WIDTH);
			gc.setForeground(SELECTED_BORDER);
			gc.drawRoundRectangle(area.x + inset, area.y + inset, area.width - 1 - 2 * inset,
					area.height - 1 - 2 * inset, ARC, ARC);
			// Line width is reset so later drawing on this GC uses 1 pixel.
			gc.setLineWidth(1);
		}
	}

	/**
	 * 按比例缩放后居中画在 area 内（四周留出 PADDING）；图片比可用区域小时保持原大小。
	 */
	private static void drawFitted(GC gc, Image image, Rectangle area) {
		Rectangle source = image.getBounds();
		int width = area.width - 2 * PADDING;
		int height = area.height - 2 * PADDING;
		if (width <= 0 || height <= 0 || source.width <= 0 || source.height <= 0)
			return;
		// Capping at 1.0 keeps small images at their own size; e.g. a 60x40 area leaves 50x30, a
		// 100x40 image scales by 0.5 to 50x20 at (5,10), and a 20x20 image stays 20x20 at (20,10).
		double scale = Math.min(1.0, Math.min((double) width / source.width, (double) height / source.height));
		// A very small scale still draws at least one pixel each way.
		int w = Math.max(1, (int) Math.round(source.width * scale));
		int h = Math.max(1, (int) Math.round(source.height * scale));
		int x = area.x + PADDING + (width - w) / 2;
		int y = area.y + PADDING + (height - h) / 2;
		gc.drawImage(image, 0, 0, source.width, source.height, x, y, w, h);
	}
}
