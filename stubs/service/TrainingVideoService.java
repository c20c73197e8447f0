/*
 * Stand-in for the app's web service (TrainingVideo_Service.asmx, on every host the app names) and
 * for the mailing-list signup (app.icontact.com/icp/signup.php), neither of which can be reached
 * here. It runs as its own process: HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 with the
 * keystore named by -Dstubs.keystore. Its state is kept in memory, seeded from the data file given
 * as its argument (seed.txt), and every answer is worked out from that state and what the calls
 * record. The XML has the root and tag names that the app's handlers in parse/ read.
 *
 * Run: java -Dstubs.keystore=target/stubs-keystore.jks stubs/service/TrainingVideoService.java stubs/service/seed.txt
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Requests arrive through handle on both listeners, which routes by path: calls under the service
 * path go to answer, which picks the method from the last path segment, reads the decoded query
 * string, and returns XML built with tag, which escapes & and < and writes an empty element for a
 * null or empty value; handle then puts the namespace into the first tag, and a null answer
 * becomes a 404. Because answer is synchronized and the signup list is only touched inside
 * synchronized blocks, calls from both thread pools take turns on the shared maps and lists.
 * Activity, completed videos and watch times recorded by SaveRecentCourse, InsertHistory and
 * AddVideoTracker feed back into GetCourseDetails, RecentHistory and the popular order of
 * GetMostRecentCourseList. The seed file must list a category before its courses and a course
 * before its videos, and a chapter line applies to every video after it until the next chapter
 * line; otherwise the constructor fails on a missing map entry.
 */
public class TrainingVideoService {

	static final String SITE = "http://www.videotraining.example/";
	static final SimpleDateFormat DATE = new SimpleDateFormat("MM/dd/yyyy");

	static class Course {
		String id, category, name, description, duration, releaseDate;
		List<Video> videos = new ArrayList<>();
	}

	static class Video {
		String id, courseId, chapter, name, duration, file;
		boolean free;
	}

	static class Member {
		String id, email, password, firstName, lastName, planEndDate, paymentStatus, subscriptionId;
	}

	static class Receipt {
		String deviceId, receipt, type, email, planEndDate;
	}

	final Map<String, List<Course>> categories = new LinkedHashMap<>();
	final Map<String, Course> courses = new LinkedHashMap<>();
	final Map<String, Video> videos = new HashMap<>();
	final List<Member> members = new ArrayList<>();
	final List<Receipt> receipts = new ArrayList<>();
	/** course id -> member id -> last activity, from SaveRecentCourse and InsertHistory */
	final Map<String, Map<String, Long>> activity = new HashMap<>();
	/** member id -> completed video ids, from InsertHistory */
	final Map<String, List<String>> completed = new HashMap<>();
	/** device id + video id -> watched time, from AddVideoTracker */
	final Map<String, String> watched = new HashMap<>();
	final List<String> signups = new ArrayList<>();
	int nextMemberId = 1;

	TrainingVideoService(List<String> seed) {
		String chapter = "";
		for (String line : seed) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "category":
				categories.put(f[1], new ArrayList<>());
				break;
			case "course":
				Course c = new Course();
				c.id = f[1];
				c.category = f[2];
				c.name = f[3];
				c.description = f[4];
				c.duration = f[5];
				c.releaseDate = f[6];
				courses.put(c.id, c);
				categories.get(c.category).add(c);
				break;
			case "chapter":
				chapter = f[2];
				break;
			case "video":
				Video v = new Video();
				v.id = f[1];
				v.courseId = f[2];
				v.chapter = chapter;
				v.name = f[3];
				v.duration = f[4];
				v.file = f[5];
				v.free = f[6].equals("free");
				videos.put(v.id, v);
				courses.get(v.courseId).videos.add(v);
				break;
			case "member":
				Member m = new Member();
				m.id = f[1];
				m.email = f[2];
				m.password = f[3];
				m.firstName = f[4];
				m.lastName = f[5];
				m.planEndDate = f[6];
				m.paymentStatus = f[7];
				m.subscriptionId = f[8];
				members.add(m);
				nextMemberId = Math.max(nextMemberId, Integer.parseInt(m.id) + 1);
				break;
			default:
				throw new IllegalArgumentException("Unknown seed line: " + line);
			}
		}
	}

	// ---------------------------------------------------------------- service methods

	synchronized String answer(String method, Map<String, String> q) {
		switch (method) {
		case "ValidateLogin": {
			Member m = memberByEmail(q.get("vUserName"));
			if (m == null || !m.password.equals(q.get("vPassword"))) {
				return "<BO_Member>" + tag("message", "Invalid E-mail ID or password.") + "</BO_Member>";
			}
			return "<BO_Member>" + tag("iUserId", m.id) + tag("message", "Login is successfully.")
					+ tag("IsExpireDate", expired(m.planEndDate) ? "yes" : "no") + tag("PaymentStatus", m.paymentStatus)
					+ tag("SubscriptionId", m.subscriptionId) + "</BO_Member>";
		}
		case "GetProfile": {
			Member m = memberById(q.get("iUserID"));
			return m == null ? "<BO_Member></BO_Member>" : memberXml(m);
		}
		case "RegisterMember": {
			Member m = memberByEmail(q.get("vEmail"));
			if (m == null) {
				m = new Member();
				m.id = Integer.toString(nextMemberId++);
				m.email = q.get("vEmail");
				members.add(m);
			}
			m.password = q.get("vPassword");
			m.firstName = q.get("vUserFirstName");
			m.lastName = q.get("vUserLastName");
			m.planEndDate = q.get("PlanEndDate");
			m.paymentStatus = q.get("PaymentStatus");
			m.subscriptionId = q.get("SubscriptionId");
			return memberXml(m);
		}
		case "SubscriberList": {
			String email = q.get("vEmail");
			Member m = email == null || email.isEmpty() ? memberById(q.get("iUserId")) : memberByEmail(email);
			String receipt = null, endDate = null;
			for (Receipt r : receipts) {
				if (r.email.equalsIgnoreCase(m != null ? m.email : email)) {
					receipt = r.receipt;
					endDate = r.planEndDate;
				}
			}
			if (receipt == null && m != null && !m.subscriptionId.isEmpty()) {
				receipt = m.subscriptionId;
				endDate = m.planEndDate;
			}
			if (receipt == null) {
				return "<ArrayOfBO_Subscriber><BO_Subscriber>" + tag("success", "0") + "</BO_Subscriber></ArrayOfBO_Subscriber>";
			}
			return "<ArrayOfBO_Subscriber><BO_Subscriber>" + (m == null ? "" : tag("iUserId", m.id)) + tag("vReceipt", receipt)
					+ tag("planEndDate", endDate) + tag("success", "1") + "</BO_Subscriber></ArrayOfBO_Subscriber>";
		}
		case "AddSubscriberForAndroid": {
			Receipt r = new Receipt();
			r.deviceId = q.get("vDeviceId");
			r.receipt = q.get("vReceipt");
			r.type = q.get("vSubscriptionType");
			r.email = q.get("vEmail");
			Calendar end = Calendar.getInstance();
			end.add(Calendar.MONTH, "yearly".equalsIgnoreCase(r.type) ? 12 : 1);
			r.planEndDate = DATE.format(end.getTime());
			receipts.add(r);
			return tag("boolean", "true");
		}
		case "Unsubscribe": {
			Member m = memberById(q.get("iUserId"));
			if (m != null) {
				m.paymentStatus = "cancel";
			}
			return tag("boolean", Boolean.toString(m != null));
		}
		case "GetAllCourseList":
			return courseList();
		case "GetMostRecentCourseList":
			return mostRecent("2".equals(q.get("Type")));
		case "GetCourseDetails":
			return courseDetails(courses.get(q.get("iCourseId")), "1".equals(q.get("Subscribe")), q.get("iUserId"), q.get("DeviceId"));
		case "RecentHistory":
			return recentHistory(q.get("iUserId"));
		case "SaveRecentCourse":
			touch(q.get("iCourseId"), q.get("iUserId"));
			return tag("boolean", "true");
		case "InsertHistory": {
			Video v = videos.get(q.get("iVideoID"));
			touch(v != null ? v.courseId : q.get("iCourseId"), q.get("iUserId"));
			if (v != null && ("true".equalsIgnoreCase(q.get("Completed")) || "1".equals(q.get("Completed")))) {
				List<String> done = completed.computeIfAbsent(q.get("iUserId"), k -> new ArrayList<>());
				if (!done.contains(v.id)) {
					done.add(v.id);
				}
			}
			return tag("boolean", "true");
		}
		case "AddVideoTracker":
			watched.put(q.get("DeviceId") + "/" + q.get("iVideoId"), q.get("vVideoTimeDuration"));
			return tag("boolean", "true");
		default:
			return null;
		}
	}

	String courseList() {
		StringBuilder s = new StringBuilder("<ArrayOfBO_CourseMaster>");
		for (Map.Entry<String, List<Course>> category : categories.entrySet()) {
			s.append("<BO_CourseMaster>").append(tag("vCategoryName", category.getKey()));
			for (Course c : category.getValue()) {
				s.append("<BO_CourseDetail>").append(tag("iCourseIdDetail", c.id)).append(tag("vCourseNameDetail", c.name))
						.append(tag("vDescriptionDetail", c.description))
						.append(tag("vSmalliPadImageDetail", image("course" + c.id)))
						.append(tag("vDurationDetail", c.duration)).append(tag("dReleaseDateDetail", c.releaseDate))
						.append(tag("vDownLoadURLDetail", SITE + "files/" + c.id + ".zip"))
						.append(tag("vDetailImageDetail", image("detail" + c.id))).append("</BO_CourseDetail>");
			}
			s.append(tag("TotalVideoCount", Integer.toString(videos.size()))).append("</BO_CourseMaster>");
		}
		return s.append("</ArrayOfBO_CourseMaster>").toString();
	}

	String mostRecent(boolean popular) {
		List<Course> list = new ArrayList<>(courses.values());
		if (popular) {
			list.sort((a, b) -> views(b) - views(a));
		} else {
			list.sort((a, b) -> parse(b.releaseDate).compareTo(parse(a.releaseDate)));
		}
		StringBuilder s = new StringBuilder("<ArrayOfBO_CourseMaster>");
		for (Course c : list) {
			s.append("<BO_CourseMaster>").append(courseFields(c)).append(tag("dReleaseDate", c.releaseDate))
					.append(tag("TotalCourseCount", Integer.toString(courses.size())))
					.append(tag("TotalVideoCount", Integer.toString(videos.size()))).append("</BO_CourseMaster>");
		}
		return s.append("</ArrayOfBO_CourseMaster>").toString();
	}

	/** One BO_CourseMaster a chapter, as CourseSelectXMLHandler pairs chapter names with videos. */
	String courseDetails(Course c, boolean subscribed, String userId, String deviceId) {
		StringBuilder s = new StringBuilder("<ArrayOfBO_CourseMaster>");
		String chapter = null;
		for (Video v : c == null ? new ArrayList<Video>() : c.videos) {
			if (!subscribed && !v.free) {
				continue;
			}
			if (!v.chapter.equals(chapter)) {
				s.append(chapter == null ? "" : "</BO_CourseMaster>").append("<BO_CourseMaster>")
						.append(tag("vCourseName", c.name)).append(tag("vChapterName", v.chapter));
				chapter = v.chapter;
			}
			String time = watched.get(deviceId + "/" + v.id);
			boolean done = completed.getOrDefault(userId, new ArrayList<>()).contains(v.id);
			s.append("<BO_VideoDetail>").append(tag("vVideoNameDetail", v.name)).append(tag("iVideoIdDetail", v.id))
					.append(tag("vVideoURLIpadDetail", "http://www.videoservice.example/videos/" + v.file))
					.append(tag("vDurationDetail", v.duration)).append(tag("vVideoTimeDuration", time == null ? "0" : time))
					.append(tag("IsCompleted", done ? "yes" : "no")).append("</BO_VideoDetail>");
		}
		return s.append(chapter == null ? "" : "</BO_CourseMaster>").append("</ArrayOfBO_CourseMaster>").toString();
	}

	String recentHistory(String userId) {
		List<Course> list = new ArrayList<>();
		for (Course c : courses.values()) {
			if (activity.getOrDefault(c.id, new HashMap<>()).containsKey(userId)) {
				list.add(c);
			}
		}
		list.sort((a, b) -> Long.compare(activity.get(b.id).get(userId), activity.get(a.id).get(userId)));
		StringBuilder s = new StringBuilder("<ArrayOfBO_RecentHistory>");
		for (Course c : list) {
			int done = 0;
			for (Video v : c.videos) {
				done += completed.getOrDefault(userId, new ArrayList<>()).contains(v.id) ? 1 : 0;
			}
			s.append("<BO_RecentHistory>").append(courseFields(c))
					.append(tag("LastActivity", DATE.format(new Date(activity.get(c.id).get(userId)))))
					.append(tag("WatchedandAvailableVideo", done + " of " + c.videos.size() + " videos watched"))
					.append("</BO_RecentHistory>");
		}
		return s.append("</ArrayOfBO_RecentHistory>").toString();
	}

	String courseFields(Course c) {
		return tag("iCourseId", c.id) + tag("vCourseName", c.name) + tag("vSmalliPadImage", image("course" + c.id))
				+ tag("vDetailImage", image("detail" + c.id)) + tag("vDescription", c.description)
				+ tag("vDownLoadURL", SITE + "files/" + c.id + ".zip") + tag("vDuration", c.duration);
	}

	String memberXml(Member m) {
		return "<BO_Member>" + tag("iUserId", m.id) + tag("vUserFirstName", m.firstName) + tag("vUserLastName", m.lastName)
				+ tag("vEMail", m.email) + "</BO_Member>";
	}

	int views(Course c) {
		int n = activity.getOrDefault(c.id, new HashMap<>()).size();
		for (Video v : c.videos) {
			for (Map.Entry<String, String> w : watched.entrySet()) {
				n += w.getKey().endsWith("/" + v.id) ? 1 : 0;
			}
		}
		return n;
	}

	void touch(String courseId, String userId) {
		if (courseId != null && userId != null && !userId.isEmpty() && courses.containsKey(courseId)) {
			activity.computeIfAbsent(courseId, k -> new HashMap<>()).put(userId, System.currentTimeMillis());
		}
	}

	Member memberByEmail(String email) {
		for (Member m : members) {
			if (m.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
				return m;
			}
		}
		return null;
	}

	Member memberById(String id) {
		for (Member m : members) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	static boolean expired(String planEndDate) {
		Date end = parse(planEndDate);
		return end == null || end.before(new Date());
	}

	static Date parse(String date) {
		try {
			synchronized (DATE) {
				return DATE.parse(date);
			}
		} catch (ParseException | NullPointerException e) {
			return null;
		}
	}

	static String image(String name) {
		return SITE + "images/" + name + ".png";
	}

	static String tag(String name, String value) {
		if (value == null || value.isEmpty()) {
			return "<" + name + "/>";
		}
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
	}

	// ---------------------------------------------------------------- HTTP

	void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		byte[] body;
		String type = "text/xml; charset=utf-8";
		int status = 200;
		if (path.startsWith("/TrainingVideo_Service.asmx/")) {
			String xml = answer(path.substring(path.lastIndexOf('/') + 1), q);
			if (xml == null) {
				status = 404;
				xml = "<error>unknown method</error>";
			}
			body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml.replaceFirst(">", " xmlns=\"http://tempuri.org/\">"))
					.getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/images/")) {
			body = placeholder(path);
			type = "image/png";
		} else if (path.equals("/icp/signup.php")) {
			synchronized (this) {
				signups.add(q.get("fields_email"));
			}
			body = "<html><body>Thank you for joining.</body></html>".getBytes(StandardCharsets.UTF_8);
			type = "text/html";
		} else if (path.equals("/icp/signups")) {
			synchronized (this) {
				body = String.join("\n", signups).getBytes(StandardCharsets.UTF_8);
			}
			type = "text/plain";
		} else {
			status = 404;
			body = "Not found".getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A small image of one colour, picked from its name. */
	static byte[] placeholder(String path) throws IOException {
		BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
		g.fillRect(0, 0, 160, 120);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
				} catch (IllegalArgumentException | IOException e) {
					q.put(key, value);
				}
			}
		}
		return q;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		TrainingVideoService service = new TrainingVideoService(Files.readAllLines(Paths.get(args[0])));
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
		http.createContext("/", service::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		String keystore = System.getProperty("stubs.keystore");
		if (keystore != null && Files.exists(Paths.get(keystore))) {
			KeyStore ks = KeyStore.getInstance("JKS");
			try (FileInputStream in = new FileInputStream(keystore)) {
				ks.load(in, "changeit".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, "changeit".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", service::handle);
			https.setExecutor(Executors.newCachedThreadPool());
			https.start();
		}
		System.out.println("stand-in service: listening on 127.0.0.1:80" + (keystore != null ? " and :443" : ""));
	}
}
