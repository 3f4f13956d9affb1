/*
 * End-to-end test: it deletes the Elasticsearch "korean" index, sends plain HTTP through a proxy
 * on localhost:8000, writes "stale" into test.txt, runs crawler.main, then builds the expected
 * JSON for each post from stubs/posts.tsv and checks it against test.txt and the indexed
 * documents.
 */
package first;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class crawlerTest {
	@Test
	public void crawls_every_post_into_test_txt_and_elasticsearch() throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:9200/korean").openConnection();
		con.setRequestMethod("DELETE");
		// Reading the code sends the DELETE, and its status is ignored, so an index that does not
		// exist yet does not fail the test.
		con.getResponseCode();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "8000");
		// Exact equality later shows the crawler replaces this text instead of appending to it.
		Files.writeString(Path.of("test.txt"), "stale");
		crawler.main(new String[0]);

		List<String> posts = new ArrayList<String>();
		for (String line : Files.readAllLines(Path.of("stubs/posts.tsv"))) {
			String[] p = line.split("\t");
			// Lines with fewer than four tab fields stand for deleted posts, so no output is
			// expected for them.
			if (p.length < 4) {
				continue;
			}
			// The JSON is compared as text, so the property order nickname, content, title, date
			// must match.
			JsonObject o = new JsonObject();
			o.addProperty("nickname", p[0]);
			o.addProperty("content", p[3]);
			o.addProperty("title", p[1]);
			o.addProperty("date", p[2]);
			posts.add(new Gson().toJson(o));
		}
		// The file descriptor list under /proc works only on Linux; an open descriptor ending in
		// test.txt would mean the crawler left the file open.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(fd.getCanonicalPath().endsWith("test.txt"));
		}
		assertEquals(String.join("", posts), Files.readString(Path.of("test.txt")));
		// Expected document ids start at 2, so with 3 kept posts the last one is id 4.
		assertEquals(posts.get(0), source(2));
		assertEquals(posts.get(posts.size() - 1), source(posts.size() + 1));
	}

	static String source(int n) throws Exception {
		URL url = new URL("http://localhost:9200/korean/board/" + n + "/_source");
		return new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
