// Stand-in for bbs.ruliweb.com, which can't be reached here: the crawler's HTTP proxy on localhost:8000.
// It serves board 1005's list pages, 2 posts a page, and the post pages, from the posts file that it is
// given (UTF-8, one post a line: nickname, title, date, content, split by tabs; a line without tabs is
// a deleted post); anything else answers 404.
// Run: java stubs/board_site.java stubs/posts.tsv
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class board_site {
	static final String LIST = "/news/board/1005/list", READ = "/news/board/1005/read/";

	public static void main(String[] args) throws Exception {
		List<String> posts = Files.readAllLines(Path.of(args[0]), StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8000), 0);
		server.createContext("/", ex -> {
			URI u = ex.getRequestURI();
			String html = null;
			if (u.getPath().equals(LIST) && ("" + u.getQuery()).matches("page=[1-9]\\d{0,8}")) {
				int from = (Integer.parseInt(u.getQuery().substring(5)) - 1) * 2;
				if (from < posts.size()) {
					html = "<table>";
					for (int id = from + 1; id <= Math.min(from + 2, posts.size()); id++) {
						html += "<tr class=\"table_body\"><td><a class=\"deco\" href=\"http://bbs.ruliweb.com" + READ + id + "\">" + id
								+ "</a></td></tr>";
					}
				}
			} else if (u.getPath().matches(READ + "[1-9]\\d{0,8}")) {
				int id = Integer.parseInt(u.getPath().substring(READ.length()));
				if (id <= posts.size()) {
					String[] p = posts.get(id - 1).split("\t");
					html = p.length < 4 ? "<p>deleted</p>"
							: "<h1 class=\"subject_text\">" + escape(p[1]) + "</h1><strong class=\"nick\">" + escape(p[0])
							+ "</strong><span class=\"regdate\">" + escape(p[2]) + "</span><div class=\"view_content\">"
							+ escape(p[3]) + "</div>";
				}
			}
			byte[] body = (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			ex.sendResponseHeaders(html == null ? 404 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
