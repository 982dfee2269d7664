/*
 * Struts action that has samPrPrint produce a report and fetch the PDF, then redirects the browser
 * to the returned path. A missing session or a null path goes to the error forward. The session is
 * freed before the null check, so it is released in both outcomes.
 */
package action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import model.samPrPrint;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import brisazo.yswebsvr.yswebGetSession;
import brisazo.yswebsvr.yswebSession;

/**
 * client側印刷サンプル:印刷実行ActionClass
 */
public class samPrPrintAction extends Action{
	private Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * execute()
	 */
	public ActionForward execute(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res) throws Exception{
		yswebSession mysess = yswebGetSession.get(req);
		samPrPrint prprint = new samPrPrint();
		String pdffile = null;

		if (mysess == null){
			log.error("samPrPrintAction:execute() yswebSession null");
			return mapping.findForward("error");
		}
		
		// print処理
		pdffile = prprint.prProcess(mysess);
		log.info(pdffile);
		yswebGetSession.free(mysess);
		if (pdffile == null){
			return mapping.findForward("error");
		}
		// The second argument true makes Struts send a redirect to the PDF's display path rather
		// than forwarding inside the server.
		return(new ActionForward(pdffile, true));
	}
}
