/*
 * Runs the yswebIntface class named by the mapping's parameter against the request's yswebSession.
 * It forwards to "success" when that class returns 0 and to "error" otherwise. A missing session
 * goes straight to "error". Any exception while loading, constructing or running the class is
 * logged and counted as -9.
 */
package brisazo.yswebsvr;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * マッピングのparameterで指定したyswebIntfaceクラスを実行し、そのページへ遷移する。
 */
public class yswebAction extends Action{
	private Log log = LogFactory.getLog(this.getClass());

	public ActionForward execute(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res) throws Exception{
		yswebSession mysess = yswebGetSession.get(req);
		int fret = 0;

		if (mysess == null){
			log.info("yswebAction:execute() yswebSession null");
			return mapping.findForward("error");
		}

		try{
			yswebIntface intf = (yswebIntface)Class.forName(mapping.getParameter())
					.getDeclaredConstructor().newInstance();
			fret = intf.execute(mysess);
		}catch(Exception e){
			log.error("yswebAction:execute() " + mapping.getParameter(), e);
			fret = -9;
		}

		// Hands back any server connection the job borrowed before forwarding; the catch above
		// absorbs exceptions, so this runs on both outcomes.
		yswebGetSession.free(mysess);
		return mapping.findForward(fret == 0 ? "success" : "error");
	}
}
