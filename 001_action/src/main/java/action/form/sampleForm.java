/*
 * Holds form fields as a key-to-string map; valueMap flattens the String[] that Struts supplies
 * for value(key) into its first element, so getValue(key) returns one string or null.
 */
package action.form;

import java.util.HashMap;

import org.apache.struts.action.ActionForm;

/**
 * サンプル共通フォーム:キーと値の組で項目を保持する。
 * JSPでは property="value(キー)" で項目を指定する。
 */
public class sampleForm extends ActionForm{
	@SuppressWarnings("unchecked")
	private HashMap<String, String> values = new valueMap();

	/**
	 * 項目の保持:Strutsは value(キー) に配列(String[])のまま入れるので、先頭の値にする
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static class valueMap extends HashMap{
		public Object put(Object key, Object value){
			if (value instanceof String[]){
				String[] strs = (String[])value;
				// An empty array stores null, so getValue returns null for that key just as for a
				// key never set.
				value = (strs.length > 0) ? strs[0] : null;
			}
			return super.put(key, value);
		}
	}

	/**
	 * 項目値の取得
	 */
	public String getValue(String key){
		return values.get(key);
	}

	/**
	 * 項目値のセット
	 */
	public void setValue(String key, String value){
		values.put(key, value);
	}

	/**
	 * 全項目の取得
	 */
	public HashMap<String, String> getValue(){
		return values;
	}
}
