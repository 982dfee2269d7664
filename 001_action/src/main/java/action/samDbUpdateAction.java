/*
 * Struts action for browsing and editing one table; the sqlCmd button label picks the step.
 * samDbDisp fetches pages into the session's tblData, and samDbUpdate turns form fields into
 * update, delete or insert rows on that same object. Editing takes two steps: 変更 builds the
 * pending changes and shows the result page, 確定 sends them and redisplays the list, and 中止 only
 * redisplays. 追加 prepares blank insert rows, and 登録 inserts the filled ones and then prepares a
 * fresh blank set. Each branch sets the forward name that is returned after the session is freed.
 */
package action;

import action.form.sampleForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import model.samDbDisp;
import model.samDbUpdate;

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
 * DB接続サンプル:DB更新アクション
 */
public class samDbUpdateAction extends Action{
	private Log log = LogFactory.getLog(this.getClass());
	/**
	 * Rows per page in this action, used by every paging and redisplay call below.
	 */
	private static final int dispRecd = 14;		//表示行数
	
	/**
	 * execute()
	 */
	public ActionForward execute(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res) throws Exception{
		yswebSession mysess = yswebGetSession.get(req);
		sampleForm samForm = (sampleForm)form;
		samDbDisp dbdisp = new samDbDisp();
		samDbUpdate dbupdate = new samDbUpdate();
		String forward = "success";

		if (mysess == null){
			log.info("yswebUserupdateAction:execute() yswebSession null");
			return mapping.findForward("error");
		}
		
		// リクエストパラメータをsessionに移す
		String cmd = samForm.getValue("sqlCmd");
		if (cmd != null){
			if (cmd.equals("送信")){
				String sql = samForm.getValue("tblName");
				// A bare table name such as EMP becomes SELECT * FROM EMP, while text already
				// starting with SELECT (in any case) is kept as entered. samDbDisp then rejects
				// anything that is not a single SELECT.
				if (!sql.toUpperCase().startsWith("SELECT")){
					sql = "SELECT * FROM " + sql;
				}
				// 表示ページ0のデータを表示する
				if (dbdisp.dispPage(mysess, sql, dispRecd) != 0){
					log.error("dbDisp error!!");
					setErrorMsg(req);
				}
			}else if (cmd.equals("次へ")){
				dbdisp.nextPage(mysess, dispRecd);
			}else if (cmd.equals("戻る")){
				dbdisp.backPage(mysess, dispRecd);
			}else if (cmd.equals("変更")){
				// DB更新実行の前処理
				if (dbupdate.makeUpData(mysess, samForm.getValue()) != 0){
					log.error("makeUpData error!!");
					setErrorMsg(req);
				}
				forward = "result";
			}else if (cmd.equals("確定")){
				// DB更新を実行する
				if (dbupdate.dbUpdate(mysess, samForm.getValue()) != 0){
					log.error("dbUpdate error!!");
					setErrorMsg(req);
				}
				// Refetching with null SQL redisplays the current page after the update, whether
				// or not the update succeeded.
				dbdisp.dispPage(mysess, null, dispRecd);
			}else if (cmd.equals("中止")){
				// 一覧を再表示する
				dbdisp.dispPage(mysess, null, dispRecd);
			}else if (cmd.equals("追加")){
				// DB登録の前処理
				dbupdate.initInsert(mysess);
				forward = "insert";
			}else if (cmd.equals("登録")){
				// DB登録を実行する
				if (dbupdate.dbInsert(mysess, samForm.getValue()) != 0){
					log.error("dbInsert error!!");
					setErrorMsg(req);
				}
				// 次の登録の前処理
				dbupdate.initInsert(mysess);
				forward = "insert";
			}
		}
		
		yswebGetSession.free(mysess);
		return mapping.findForward(forward);
	}
	
	/**
	 * エラー処理
	 */
	private void setErrorMsg(HttpServletRequest req){
		ActionMessages msgs = new ActionMessages();
		// One message key is used for display, update and insert failures alike.
		msgs.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("dbDisp_failed"));
		saveErrors(req, msgs);
	}
}
