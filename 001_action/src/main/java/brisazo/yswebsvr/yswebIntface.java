package brisazo.yswebsvr;

/**
 * Webアプリケーション処理インターフェース。
 * 正常:0, 異常:負 を返す。
 */
public interface yswebIntface {
	public int execute(yswebSession mysess);
}
