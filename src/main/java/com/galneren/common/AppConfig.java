/*
 * Holds the application's fixed settings in static fields: source codes that App uses as Remote
 * Config keys, a suggestion endpoint, package and activity names of external apps, and per-source
 * page sizes. Every field without an initializer gets its value once, in the static initializer.
 * The getters on the INSTANCE singleton just return those fields, so all callers see the same
 * values. Nothing in this class changes a value after class initialization.
 */
package com.galneren.common;

/**
 * <pre>
 *     desc   : Holding all configurations for this application.
 * </pre>
 */
public final class AppConfig {

	/**
	 * Created before the static block runs; since the private constructor does no work, getters
	 * called on it return the values set below once class initialization has finished.
	 */
	public static final AppConfig INSTANCE = new AppConfig();

	/**
	 * Source codes; App passes each one as a key into the Remote Config defaults, so changing a
	 * code changes the key that source's default URL is stored under.
	 */
	private static String zzsoCode;
	private static String clbCode;
	private static String btsoCode;
	private static String cili001Code;
	private static String sobtCode;
	private static String tpbCode;
	private static String stCode;
	private static String zooqleCode;
	private static String torrentKittyCode;
	private static String suggestionUrl;

	private static final int schemaVersion = 1;

	private static final String dvAdmPayPackage = "com.dv.adm.pay";

	private static final String dvAdmPayEditorActivity = "com.dv.adm.pay.AEditor";

	private static String dvAdmPackage;

	/**
	 * Blank final with no initializer here, so the language requires the static block to assign it
	 * exactly once; the same holds for mxPlayerProPackage and fludMainActivity.
	 */
	private static final String dvAdmEditorActivity;

	private static final String cookiesKey = "Cookies";

	private static String xunleiPackage;

	private static String xunleiLinkActivity;

	private static String xunleiScanActivity;

	private static String mxPlayerPackage;

	private static final String mxPlayerAdPackage = "com.mxtech.videoplayer.ad";

	private static final String mxPlayerProPackage;

	private static final String activitySuffix = ".ActivityScreen";

	private static final String xunleiTimeAlbumPackage = "com.xunlei.timealbum";

	private static final String mimeBootActivitySuffix = ".ui.mimelaunch.OpenMIMEBootActivity";

	/**
	 * Per-source page sizes, all set in the static block and returned unchanged by their getters.
	 */
	private static int pageSize;
	private static int dssoPageSize;
	private static int hdPageSize;
	private static int bthubPageSize;
	private static int chaZhongZiPageSize;
	private static int zzsoPageSize;
	private static int btsoPageSize;
	private static int cili001PageSize;
	private static int btKittyPageSize;
	private static int cilimaoPageSize;
	private static int btCherriesPageSize;
	private static int btdyPageSize;
	private static int dysfzPageSize;
	private static int errorLimit;
	private static int ciliWangPageSize;

	private static final String buildFlavor = "c";

	private static final int defaultPageSize = 10;

	private static final int defaultPageCount = 10;

	private static String fludPackage;

	private static final String fludMainActivity;

	private static String minecloudPackage;

	private static String minecloudBootActivity;

	public final String getZzsoCode() {
		return zzsoCode;
	}

	public final String getClbCode() {
		return clbCode;
	}

	public final String getBtsoCode() {
		return btsoCode;
	}

	public final String getCili001Code() {
		return cili001Code;
	}

	public final String getSobtCode() {
		return sobtCode;
	}

	public final String getTpbCode() {
		return tpbCode;
	}

	public final String getStCode() {
		return stCode;
	}

	public final String getZooqleCode() {
		return zooqleCode;
	}

	public final String getTorrentKittyCode() {
		return torrentKittyCode;
	}

	public final String getSuggestionUrl() {
		return suggestionUrl;
	}

	public final String getXunleiPackage() {
		return xunleiPackage;
	}

	public final String getXunleiLinkActivity() {
		return xunleiLinkActivity;
	}

	public final String getXunleiScanActivity() {
		return xunleiScanActivity;
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final int getDssoPageSize() {
		return dssoPageSize;
	}

	public final int getHdPageSize() {
		return hdPageSize;
	}

	public final int getBthubPageSize() {
		return bthubPageSize;
	}

	public final int getChaZhongZiPageSize() {
		return chaZhongZiPageSize;
	}

	public final int getZzsoPageSize() {
		return zzsoPageSize;
	}

	public final int getBtsoPageSize() {
		return btsoPageSize;
	}

	public final int getCili001PageSize() {
		return cili001PageSize;
	}

	public final int getBtKittyPageSize() {
		return btKittyPageSize;
	}

	public final int getCilimaoPageSize() {
		return cilimaoPageSize;
	}

	public final int getBtCherriesPageSize() {
		return btCherriesPageSize;
	}

	public final int getBtdyPageSize() {
		return btdyPageSize;
	}

	public final int getDysfzPageSize() {
		return dysfzPageSize;
	}

	public final int getErrorLimit() {
		return errorLimit;
	}

	public final int getCiliWangPageSize() {
		return ciliWangPageSize;
	}

	public final String getFludPackage() {
		return fludPackage;
	}

	public final String getMinecloudPackage() {
		return minecloudPackage;
	}

	public final String getMinecloudBootActivity() {
		return minecloudBootActivity;
	}

	private AppConfig() {
	}

	static {
		zzsoCode = "ZZSO";
		clbCode = "CLB";
		btsoCode = "BTSO";
		cili001Code = "CILI001";
		sobtCode = "SOBT";
		tpbCode = "TPB";
		stCode = "ST";
		zooqleCode = "ZOOQLE";
		torrentKittyCode = "TORRENTKITTY";
		suggestionUrl = "http://suggestion.baidu.com";
		dvAdmPackage = "com.dv.adm";
		// Must come after the dvAdmPackage assignment: the concatenation reads the field's current
		// value, so with the two lines swapped it would yield "null.AEditor".
		dvAdmEditorActivity = dvAdmPackage + ".AEditor";
		xunleiPackage = "com.xunlei.downloadprovider";
		// Built from xunleiPackage, which is assigned on the line above; the scan activity below
		// shares the same package prefix.
		xunleiLinkActivity = xunleiPackage + ".launch.dispatch.mocklink.LinkBHOActivity";
		xunleiScanActivity = xunleiPackage + ".bho.ScanCodeResultActivity";
		mxPlayerPackage = "com.mxtech.videoplayer";
		// Same ordering rule: the value is mxPlayerPackage followed by ".pro", so mxPlayerPackage
		// has to be set first.
		mxPlayerProPackage = mxPlayerPackage + ".pro";

		// Page sizes: pageSize is the default (and CILIBA's), each other one is one source's. Each is
		// read through its getter.
		pageSize = 10;
		dssoPageSize = 10;
		// Each source keeps its own size, so a source that returns 19 results per page is read
		// with 19 rather than the default 10.
		hdPageSize = 19;
		bthubPageSize = 10;
		chaZhongZiPageSize = 20;
		zzsoPageSize = 15;
		btsoPageSize = 30;
		cili001PageSize = 40;
		btKittyPageSize = 10;
		cilimaoPageSize = 80;
		btCherriesPageSize = 20;
		btdyPageSize = 20;
		dysfzPageSize = 10;
		// errorLimit is set in this group but is read through its own getter, getErrorLimit.
		errorLimit = 10;
		ciliWangPageSize = 10;

		fludPackage = "com.delphicoder.flud";
		// Like the other derived names, this depends on fludPackage having been assigned on the
		// line above.
		fludMainActivity = fludPackage + ".MainActivity";

		minecloudPackage = "com.onething.minecloud";
		// Composed from minecloudPackage set just above; both have getters for callers outside
		// this class.
		minecloudBootActivity = minecloudPackage + ".ui.main.boot.BootActivity";
	}
}
