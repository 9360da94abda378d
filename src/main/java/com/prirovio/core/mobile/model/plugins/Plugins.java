package com.prirovio.core.mobile.model.plugins;

/**
 * 第三方插件: manifest path plus.distribute.plugins. A new one has its statics and push groups;
 * each single plugin in them is null until it is chosen.
 */
public class Plugins {

	private Statics statics = new Statics();
	private Push push = new Push();

	public Statics getStatics() {
		return statics;
	}

	public Push getPush() {
		return push;
	}

	/**
	 * 统计插件
	 */
	public static class Statics {

		private UMengStatics umeng;

		public UMengStatics getUmeng() {
			return umeng;
		}

		public void setUmeng(UMengStatics umeng) {
			this.umeng = umeng;
		}
	}

	/**
	 * 推送插件
	 */
	public static class Push {

		private MKeyPush mkeypush;
		private IGexinPush igexin;

		public MKeyPush getMkeypush() {
			return mkeypush;
		}

		public void setMkeypush(MKeyPush mkeypush) {
			this.mkeypush = mkeypush;
		}

		public IGexinPush getIgexin() {
			return igexin;
		}

		public void setIgexin(IGexinPush igexin) {
			this.igexin = igexin;
		}
	}
}
