/*
 * Struts action that runs the echo round trip a chosen number of times and shows how many
 * succeeded. It reads the text from input, using a fixed test string when that field is missing or
 * empty, and the repeat count from counter. It passes both to samEcho, then writes the text and
 * the achieved count back to the form for the result page.
 */
package action;

import action.form.sampleForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import model.samEcho;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import brisazo.yswebsvr.yswebGetSession;
import brisazo.yswebsvr.yswebSession;

/**
 * ChannelServerサンプルclient:Echoアクション
 */
public class samEchoAction extends Action{
	private Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * execute()
	 */
	public ActionForward execute(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res) throws Exception{
		yswebSession mysess = yswebGetSession.get(req);
		int counter = 1;							// ループカウンタ
		String data = null;					// 送信データ
		sampleForm samForm = (sampleForm)form;
		samEcho echo = new samEcho();

		if (mysess == null){
			log.info("samEchoAction:execute() yswebSession null");
			return mapping.findForward("error");
		}
		
		// 動的フォーム処理
		data = samForm.getValue("input");
		if (data == null){
			data = "テストデータ";
		}else if (data.length() <= 0){
			data = "テストデータ";
		}
		
		// リクエストパラメータを取得する
		String str = samForm.getValue("counter");
		if (str != null){
			if (str.length() > 0){
				counter = this.getInt(str);
			}
		}
		// getInt turns unparsable text into 0, so any non-numeric, zero or negative count runs
		// once.
		if (counter < 1){
			counter = 1;
		}
		
		// Echoサービスを実行する
		counter = echo.execute(mysess, data, counter);
		
		// 動的フォームのセット
		samForm.setValue("input", data);
		// counter now holds the number of successful echoes, not the requested number. For
		// example, 5 requested with a mismatch on the third call gives 2, and -1 means no client
		// server instance was available.
		samForm.setValue("counter", Integer.toString(counter));
		req.setAttribute("sampleForm", samForm);
		
		yswebGetSession.free(mysess);
		return mapping.findForward("result");
	}
	
	/**
	 * Returns 0 for any text Integer.parseInt rejects, including numbers beyond the int range.
	 */
	private int getInt(String str){
		int retint = 0;
		
		try{
			retint = Integer.parseInt(str);
		}catch(Exception e){
			retint = 0;
		}

		return retint;
	}
}
