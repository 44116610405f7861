/*
 * Maps each string name to an int constant that callers inline at compile time.
 */
package com.norlanix.mimigoModule.act;

public final class StringIds {
	 /**
	  * Declaration order is alphabetical, not numeric: the four pull-to-refresh labels take
	  * 2131165192 to 2131165195 in the order pull, release, refreshing, tap, and the text
	  * constants fill 2131165184 to 2131165191 and 2131165196 to 2131165198.
	  */
	 public static final int mimigo_pull_to_refresh_pull_label = 2131165192;
	 public static final int mimigo_pull_to_refresh_refreshing_label = 2131165194;
	 public static final int mimigo_pull_to_refresh_release_label = 2131165193;
	 public static final int mimigo_pull_to_refresh_tap_label = 2131165195;
	 public static final int mimigo_text_clicktoloading = 2131165185;
	 public static final int mimigo_text_firstgroupinfo = 2131165190;
	 public static final int mimigo_text_lastgroupinfo = 2131165191;
	 public static final int mimigo_text_loaddatacomplete = 2131165198;
	 public static final int mimigo_text_loading = 2131165184;
	 public static final int mimigo_text_loading_comment = 2131165186;
	 public static final int mimigo_text_nocontent = 2131165197;
	 public static final int mimigo_text_nocontent_comment = 2131165188;
	 public static final int mimigo_text_nonetwork = 2131165189;
	 public static final int mimigo_text_requestproduct_error = 2131165196;
	 public static final int mimigo_text_showmore = 2131165187;
}
