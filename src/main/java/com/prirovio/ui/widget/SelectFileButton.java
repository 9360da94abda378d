package com.prirovio.ui.widget;

import com.prirovio.core.Platform;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;

/**
 * 文件选择按钮：点击后打开按扩展名过滤的文件对话框，把选中的路径写进目标文本框。
 * 一个只包着一个按钮的 Composite，按钮填满它，所以 setBounds 直接作用于按钮。
 */
public class SelectFileButton extends Composite {

	private final Button button;

	private final Text target;

	private final String[] exts;

	/** 这个文件用于哪个平台；为 null 时不限平台 */
	private Platform platform;

	/**
	 * @param target
	 *            receives the chosen path
	 * @param exts
	 *            dialog filters such as {"*.png", "*.jpg"}; null or empty shows every file
	 */
	public SelectFileButton(Composite parent, int style, Text target, String[] exts) {
		super(parent, SWT.NONE);
		this.target = target;
		this.exts = exts == null ? new String[0] : exts.clone();
		setLayout(new FillLayout());
		button = new Button(this, style | SWT.PUSH);
		button.setText("选择...");
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				openFileDialog();
			}
		});
	}

	/**
	 * Records the platform the file is for; it names the dialog.
	 */
	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	/**
	 * 打开文件对话框，选中的路径交给 fileChosen。
	 */
	protected void openFileDialog() {
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		dialog.setText(getDialogTitle());
		if (exts.length > 1) {
			// 第一项同时匹配所有扩展名，其后逐个列出
			String[] filters = new String[exts.length + 1];
			filters[0] = String.join(";", exts); //$NON-NLS-1$
			System.arraycopy(exts, 0, filters, 1, exts.length);
			dialog.setFilterExtensions(filters);
		} else if (exts.length == 1) {
			dialog.setFilterExtensions(exts);
		}
		if (target != null && !target.isDisposed()) {
			File current = new File(target.getText());
			if (current.getParentFile() != null && current.getParentFile().isDirectory())
				dialog.setFilterPath(current.getParent());
		}
		fileChosen(dialog.open());
	}

	/**
	 * Writes a chosen path into the target; null or empty (dialog cancelled) changes nothing.
	 */
	void fileChosen(String path) {
		if (path == null || path.length() == 0)
			return;
		if (target != null && !target.isDisposed())
			target.setText(path);
	}

	/**
	 * 对话框标题带上平台名，例如“选择文件 - iPhone”。
	 */
	private String getDialogTitle() {
		if (platform == null)
			return "选择文件";
		switch (platform) {
		case IPHONE:
			return "选择文件 - iPhone"; //$NON-NLS-1$
		case IPAD:
			return "选择文件 - iPad"; //$NON-NLS-1$
		case ANDROID:
			return "选择文件 - Android"; //$NON-NLS-1$
		default:
			return "选择文件 - " + platform.name(); //$NON-NLS-1$
		}
	}
}
