/*
 * Holds one scraped post as four strings, set by the constructor and read or replaced through
 * paired accessors; Gson turns these field names into the JSON keys.
 */
package first;

public class board {
	private String nickname;
	private String content;
	private String title;
	private String date;

	/**
	 * Arguments go nickname, content, title, date, which differs from the field order.
	 */
	public board(String nickname, String content, String title, String date) {
		this.nickname = nickname;
		this.content = content;
		this.title = title;
		this.date = date;
	}

	public void set_nickname(String nickname) {
		this.nickname = nickname;
	}

	public String get_nickname() {
		return nickname;
	}

	public void set_content(String content) {
		this.content = content;
	}

	public String get_content() {
		return content;
	}

	public void set_title(String title) {
		this.title = title;
	}

	public String get_title() {
		return title;
	}

	public void set_date(String date) {
		this.date = date;
	}

	public String get_date() {
		return date;
	}
}
