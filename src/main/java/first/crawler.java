/*
 * Scrapes posts from a web board's numbered list pages into board objects until at least 100 are
 * held, sends each as JSON in an HTTP PUT to a service on local port 9200, and appends the same
 * JSON to a text file. After every list page the file is deleted and all posts gathered so far are
 * sent and written again, so each pass leaves the file holding the whole list. Any IOException
 * ends the run with a printed message.
 */
package first;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class crawler {
	public static void main(String[] args) throws IOException {
		int i = 0;
		List<board> list = new ArrayList<board>();
		try {
			// The size is checked only after a whole page, so the list can pass 100.
			while (list.size() < 100) {
				i++;
				// Page numbers start at 1 because i is incremented before the first request.
				Document doc = Jsoup.connect("http://bbs.ruliweb.com/news/board/1005/list?page=" + i).get();
				Elements titles = doc.select("tr.table_body");
				for (Element e : titles) {
					String s = e.select("a.deco").attr("href");
					// only follow absolute links to posts
					if (s.startsWith("http")) {
						Document doc2 = Jsoup.connect(s).get();
						Element title = doc2.selectFirst(".subject_text");
						Element name = doc2.selectFirst("strong.nick");
						Element date = doc2.selectFirst("span.regdate");
						Element content = doc2.selectFirst("div.view_content");
						// A post page without one of the four elements, such as a deleted post, is skipped.
						if (title == null || name == null || date == null || content == null) {
							continue;
						}
						String title_s = title.text();
						String name_s = name.text();
						String date_s = date.text();
						String content_s = content.text();
						board b = new board(name_s, content_s, title_s, date_s);
						list.add(b);
					}
				}
				Gson gson = new Gson();
				File file = new File("test.txt");

				if (file.exists()) {
					file.delete();
				}
				for (int j = 0; j < list.size(); j++) {
					String s = gson.toJson(list.get(j));
					// Ids start at 2, so post 0 goes to id 2 and post 99 to id 101; later pages
					// target the same ids again.
					String url = "http://localhost:9200/korean/board/" + (j + 2);
					URL obj = new URL(url);
					HttpURLConnection con = (HttpURLConnection) obj.openConnection();
					con.setRequestMethod("PUT");
					con.setRequestProperty("Accept", "application/json");
					con.setRequestProperty("Content-Type", "application/json");
					con.setRequestProperty("Content-Length", "length");
					con.setDoInput(true);
					con.setDoOutput(true);
					con.connect();
					OutputStream os = con.getOutputStream();
					System.out.println(s);
					os.write(s.getBytes("UTF-8"));
					os.flush();
					os.close();
					System.out.println(con.getInputStream());
					con.disconnect();
					// Append mode is needed because the file is reopened for each post.
					BufferedWriter fw = new BufferedWriter(
							new FileWriter(file, StandardCharsets.UTF_8, true));
					fw.write(s);
					fw.flush();
					fw.close();
				}
			}
		} catch (IOException e) {
			System.out.println(e.getMessage() + " " + e);
		}
	}
}
