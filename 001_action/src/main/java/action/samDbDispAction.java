/*
 * Struts action that pages through the result of an entered SELECT statement. The button label in
 * sqlCmd picks the step, and samDbDisp keeps the fetched page in the session under tblData. 送信
 * starts at the first page with the SQL from sqlText. 次へ and 戻る move the stored skip count by one
 * page, and 更新 reruns the stored query. A missing session goes to the error forward; otherwise the
 * session is freed and success is returned.
 */
package action;

import action.form.sampleForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import model.samDbDisp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

import brisazo.yswebsvr.yswebGetSession;
import brisazo.yswebsvr.yswebSession;

/**
 * DB接続サンプル:DB一覧表示アクション
 */
public class samDbDispAction extends Action{
	private Log log = LogFactory.getLog(this.getClass());
	/**
	 * Rows per page; every samDbDisp call gets this value, so next and back move the offset by 16
	 * rows.
	 */
	private static final int dispRecd = 16;		//表示行数
	
	/**
	 * execute()
	 */
	public ActionForward execute(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res) throws Exception{
		yswebSession mysess = yswebGetSession.get(req);
		sampleForm samForm = (sampleForm)form;
		samDbDisp dbdisp = new samDbDisp();

		if (mysess == null){
			log.info("yswebUserDispAction:execute() yswebSession null");
			return mapping.findForward("error");
		}
		
		// リクエストパラメータをsessionに移す
		String sql = samForm.getValue("sqlText");
		String key = samForm.getValue("sqlCmd");
		if (key != null){
			if (key.equals("送信")){
				// 表示ページ0のデータを表示する
				if (dbdisp.dispPage(mysess, sql, dispRecd) != 0){
					log.error("dbDisp error!!");
					// Only the send path reports a failure to the page; the paging calls ignore
					// the return code.
					setErrorMsg(req);
				}
			}else if (key.equals("次へ")){
				dbdisp.nextPage(mysess, dispRecd);
			}else if (key.equals("戻る")){
				dbdisp.backPage(mysess, dispRecd);
			}else if (key.equals("更新")){
				// Null SQL makes dispPage reuse the query and skip count already held in the
				// session's table data.
				dbdisp.dispPage(mysess, null, dispRecd);
			}
		}
		
		yswebGetSession.free(mysess);
		return mapping.findForward("success");
	}
	
	/**
	 * エラー処理
	 */
	private void setErrorMsg(HttpServletRequest req){
		ActionMessages msgs = new ActionMessages();
		msgs.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("dbDisp_failed"));
		saveErrors(req, msgs);
	}
}
