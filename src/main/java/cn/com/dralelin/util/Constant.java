package cn.com.dralelin.util;

/**
 * The server addresses that SplashActivity reads from the config (ServiceXMLHandler.setUrl).
 */
public class Constant {
	/** 新闻栏目 */
	public static String XINWEN_XML = "";
	/** 资讯栏目 */
	public static String ZIXUN_XML = "";
	/** 新闻图片 */
	public static String PINJIAN_XML = "";
	/** 幻灯片 */
	public static String HUANDENGPIAN_XML = "";
	/** GIF广告 */
	public static String URL_GIF = "";
}
