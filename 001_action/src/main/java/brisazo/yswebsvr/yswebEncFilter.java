/*
 * Sets each request's character encoding before passing it down the chain, using the filter's
 * encoding init parameter when present and UTF-8 otherwise.
 */
package brisazo.yswebsvr;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * リクエストの文字コードを設定する(web.xml の encoding、既定 UTF-8)。
 */
public class yswebEncFilter implements Filter {
	private String encoding = "UTF-8";

	public void init(FilterConfig conf) throws ServletException{
		if (conf.getInitParameter("encoding") != null){
			encoding = conf.getInitParameter("encoding");
		}
	}

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
			throws IOException, ServletException{
		// Must run before any parameter is read, or the container will already have decoded the
		// body with its default charset.
		req.setCharacterEncoding(encoding);
		chain.doFilter(req, res);
	}

	public void destroy(){
	}
}
