/*
 * Struts action for the table display sample. On 送信 it has samPage copy the edited cell values
 * from the form into the session's table data; on 戻る it returns the success forward instead of
 * result. The form is put back on the request so the page can show the entered values.
 */
package action;

import action.form.sampleForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import model.samPage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import brisazo.yswebsvr.yswebGetSession;
import brisazo.yswebsvr.yswebSession;

/**
 * テーブル表示・処理サンプルアクション
 */
public class samPageAction extends Action{
	private Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * execute()
	 */
	public ActionForward execute(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res) throws Exception{
		yswebSession mysess = yswebGetSession.get(req);
		sampleForm samForm = (sampleForm)form;
		// This forward is used when the command is missing, unknown or 送信.
		String forward = "result";

		if (mysess == null){
			log.info("samPageAction:execute() yswebSession null");
			return mapping.findForward("error");
		}
		
		samPage sample = new samPage();
		// リクエストパラメータをsessionに移す
		String cmd = samForm.getValue("samCmd");
		if (cmd != null){
			if (cmd.equals("送信")){
				// dispPage reads tblData from the session and uses it without a null check, so
				// samPage.execute must have stored it first. getValue() passes the whole field
				// map.
				sample.dispPage(mysess, samForm.getValue());
			}else if (cmd.equals("戻る")){
				forward = "success";
			}
		}
		
		req.setAttribute("sampleForm", samForm);
		yswebGetSession.free(mysess);
		return mapping.findForward(forward);
	}
}
