package com.norlanix.server;

import java.util.List;

/**
 * HTML of the local server's web pages (the stand-in for the app's backend), with the hooks the
 * screens' JavaScript bridges use: list pages keep a hidden {@code #page_count} ("1" while a next
 * page exists) and {@code #page}, define the next-page function the screen calls, and each item
 * calls {@code go.getItem('<relative url>')}.
 */
final class Pages {

	private static final String CSS = "body{margin:0;font:14px sans-serif;color:#333;background:#fff}"
			+ "ul{list-style:none;margin:0;padding:0}li{padding:8px;border-bottom:1px solid #ddd;overflow:hidden}"
			+ "li img{float:left;margin-right:8px}b{display:block;font-size:15px}p{margin:4px 0;color:#666}"
			+ ".none{padding:24px;text-align:center;color:#999}h3{margin:8px}div.box{padding:8px}"
			+ "textarea{width:95%;height:6em}";

	/**
	 * Loads the next page (the same query with page+1) and appends its items; the screen calls it
	 * under its own name when {@code #page_count} says "1".
	 */
	private static final String NEXT = "function nextPage(php){var p=document.getElementById('page'),n=parseInt(p.value,10)+1;"
			+ "var q=location.search;q=/[?&]page=/.test(q)?q.replace(/([?&]page=)[^&]*/,'$1'+n):q+(q?'&':'?')+'page='+n;"
			+ "document.getElementById('page_count').value='0';var x=new XMLHttpRequest();x.open('GET',php+q,true);x.onreadystatechange=function(){"
			+ "if(x.readyState!=4||x.status!=200)return;var d=document.createElement('div');d.innerHTML=x.responseText;"
			+ "var from=d.querySelector('#list'),to=document.getElementById('list');"
			+ "while(from.firstChild)to.appendChild(from.firstChild);"
			+ "document.getElementById('page_count').value=d.querySelector('#page_count').value;p.value=n;};x.send(null);}";

	private Pages() {
	}

	static String head(String title) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + h(title) + "</title><style>" + CSS + "</style></head><body>";
	}

	static String hidden(String id, Object value) {
		return "<input type=\"hidden\" id=\"" + id + "\" value=\"" + h(String.valueOf(value)) + "\">";
	}

	/** A list page; {@code nextFunction} is the name the screen calls to load the next page. */
	static String list(String title, String nextFunction, List<String> items, int page, boolean more, String extra) {
		StringBuilder out = new StringBuilder(head(title));
		out.append(hidden("page_count", more ? "1" : "0")).append(hidden("page", page)).append(extra);
		out.append("<ul id=\"list\">");
		if (items.isEmpty() && page == 1) {
			out.append("<li class=\"none\">暂无数据</li>");
		}
		for (String item : items) {
			out.append(item);
		}
		out.append("</ul><script>").append(NEXT).append("window.").append(nextFunction).append("=nextPage;</script>");
		return out.append("</body></html>").toString();
	}

	/** One list item that opens {@code relativeUrl} through the bridge. */
	static String item(String relativeUrl, String image, String title, String... lines) {
		StringBuilder out = new StringBuilder("<li onclick=\"go.getItem('").append(h(js(relativeUrl))).append("')\">");
		if (image != null) {
			out.append("<img src=\"").append(h(image)).append("\" width=\"60\" height=\"45\">");
		}
		out.append("<b>").append(h(title)).append("</b>");
		for (String line : lines) {
			if (line != null && !line.isEmpty()) {
				out.append("<p>").append(h(line)).append("</p>");
			}
		}
		return out.append("</li>").toString();
	}

	static String h(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** Text inside a single-quoted JavaScript string (itself inside an HTML attribute or script). */
	static String js(String text) {
		return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "").replace("\"", "\\x22")
				.replace("<", "\\x3c");
	}
}
