/*
 * Feeds XML shaped like the service's answers through the SAX handlers and checks what each
 * handler leaves in globFlags, loginAct and its own static list. It then tests AuthNet's
 * transaction check and the Validate rules. Results are read from static getSitesList calls, so
 * they reflect the most recent parse by that handler. Entities such as &amp; split a value into
 * several character events, and several cases check that the pieces are joined.
 */
package com.renmetra.trainingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renmetra.trainingvideo.common.Validate;
import com.renmetra.trainingvideo.parse.CourseSelectSitesList;
import com.renmetra.trainingvideo.parse.CourseSelectXMLHandler;
import com.renmetra.trainingvideo.parse.CourseSitesList;
import com.renmetra.trainingvideo.parse.CourseXMLHandler;
import com.renmetra.trainingvideo.parse.MostRecentXMLHandler;
import com.renmetra.trainingvideo.parse.RecentSitesList;
import com.renmetra.trainingvideo.parse.RecentXMLHandler;
import com.renmetra.trainingvideo.parse.SubscriptionXMLHandler;
import com.renmetra.trainingvideo.parse.registerXMLHandler;

import java.io.StringReader;
import java.util.Arrays;

import javax.xml.parsers.SAXParserFactory;

import net.authorize.arb.TransactionType;
import net.authorize.data.reporting.ReportingDetails;
import net.authorize.xml.MessageType;
import net.authorize.xml.Result;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/** The service's XML through the handlers as the screens call them, and the rules beside them. */
public class ParseTest extends AppTestBase {

	/**
	 * Uses a new SAX reader for each call, with the given handler as its content handler.
	 */
	private static void parse(DefaultHandler handler, String xml) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		// replaceFirst puts a default namespace declaration inside the first tag, so "<BO_Member>"
		// gains an xmlns attribute as the service's root does; the XML prolog is prepended in
		// front.
		reader.parse(new InputSource(new StringReader("<?xml version=\"1.0\"?>" + xml.replaceFirst(">", " xmlns=\"http://tempuri.org/\">"))));
	}

	@Test
	public void loginAnswerSetsTheMemberFlags() throws Exception {
		// IsExpireDate "no" clears isExpireDate, PaymentStatus "cancel" sets isCanceled, and
		// SubscriptionId becomes vSubscriptonID.
		parse(new ExampleHandler(), "<BO_Member><iUserId>7</iUserId><message>Login is successfully.</message><IsExpireDate>no</IsExpireDate>"
				+ "<PaymentStatus>cancel</PaymentStatus><SubscriptionId>55</SubscriptionId></BO_Member>");
		assertEquals("7", globFlags.iUserID);
		assertEquals("Login is successfully.", loginAct.responseMessage);
		assertFalse(globFlags.isExpireDate);
		assertTrue(globFlags.isCanceled);
		assertEquals("55", globFlags.vSubscriptonID);
		// isBottombar ends false after a login answer.
		assertFalse(globFlags.isBottombar);
		// A second answer without iUserId: "yes" sets isExpireDate and "completed" clears
		// isCanceled, so both flags follow the latest answer.
		parse(new ExampleHandler(), "<BO_Member><message>Invalid</message><IsExpireDate>yes</IsExpireDate><PaymentStatus>completed</PaymentStatus></BO_Member>");
		assertTrue(globFlags.isExpireDate);
		assertFalse(globFlags.isCanceled);
		assertEquals("Invalid", loginAct.responseMessage);
		// a value split by an entity keeps all its parts
		parse(new registerXMLHandler(), "<BO_Member><iUserId>8</iUserId><vUserFirstName>Ann &amp; Bo</vUserFirstName></BO_Member>");
		assertEquals("Ann & Bo", globFlags.vUserFirstName);
	}

	@Test
	public void courseListPadsTheCategoriesToTheCourses() throws Exception {
		// Two categories and three courses: courseId gets one entry per course, while the lists
		// for tags that appear less often stay shorter.
		parse(new CourseXMLHandler(), "<ArrayOfBO_CourseMaster><BO_CourseMaster><vCategoryName>Photoshop</vCategoryName>"
				+ "<BO_CourseDetail><iCourseIdDetail>1</iCourseIdDetail><vCourseNameDetail>Tips &amp; Tricks</vCourseNameDetail><vDescriptionDetail>a &amp; b</vDescriptionDetail></BO_CourseDetail>"
				+ "<BO_CourseDetail><iCourseIdDetail>2</iCourseIdDetail><vDescriptionDetail></vDescriptionDetail></BO_CourseDetail>"
				+ "<TotalVideoCount>9</TotalVideoCount></BO_CourseMaster><BO_CourseMaster><vCategoryName>Design</vCategoryName>"
				+ "<BO_CourseDetail><iCourseIdDetail>3</iCourseIdDetail></BO_CourseDetail></BO_CourseMaster></ArrayOfBO_CourseMaster>");
		CourseSitesList list = CourseXMLHandler.getSitesList();
		assertEquals(Arrays.asList("1", "2", "3"), list.getCourseId());
		// A course without a category of its own gets the literal string "null", keeping index i
		// of the category list aligned with course i.
		assertEquals(Arrays.asList("Photoshop", "null", "Dreamweaver"), list.getCourseCatName());
		// An empty vDescriptionDetail still adds an entry, "", while a course with no tag adds
		// none; this gives two descriptions for three courses.
		assertEquals(Arrays.asList("a & b", ""), list.getCourseDesc());
		assertEquals(Arrays.asList("9"), list.getVideoCount());
		assertEquals(Arrays.asList("Tips & Tricks"), list.getCourseName());
	}

	@Test
	public void videoListPairsChaptersWithVideosAndZeroTimes() throws Exception {
		// Two chapters with three videos: chapter names are padded per video, and durations are
		// normalised.
		parse(new CourseSelectXMLHandler(), "<ArrayOfBO_CourseMaster><BO_CourseMaster><vCourseName>C &amp; D</vCourseName><vChapterName>One</vChapterName>"
				+ "<BO_VideoDetail><iVideoIdDetail>1</iVideoIdDetail><vVideoTimeDuration>0</vVideoTimeDuration><IsCompleted>no</IsCompleted></BO_VideoDetail>"
				+ "<BO_VideoDetail><iVideoIdDetail>2</iVideoIdDetail><vVideoTimeDuration>1:05</vVideoTimeDuration><IsCompleted>yes</IsCompleted></BO_VideoDetail>"
				+ "</BO_CourseMaster><BO_CourseMaster><vCourseName>C</vCourseName><vChapterName>Two</vChapterName>"
				+ "<BO_VideoDetail><iVideoIdDetail>3</iVideoIdDetail><vVideoTimeDuration></vVideoTimeDuration></BO_VideoDetail>"
				+ "</BO_CourseMaster></ArrayOfBO_CourseMaster>");
		CourseSelectSitesList list = CourseSelectXMLHandler.getSitesList();
		assertEquals(Arrays.asList("1", "2", "3"), list.getVideoId());
		// The second video of chapter One gets "null" as its chapter, so the chapter list has one
		// entry per video.
		assertEquals(Arrays.asList("One", "null", "Two"), list.getChapterName());
		// Both "0" and an empty duration become "0:00", while "1:05" passes through unchanged.
		assertEquals(Arrays.asList("0:00", "1:05", "0:00"), list.getVideoTimeDuration());
		// IsCompleted is recorded only where present, so the third video adds nothing.
		assertEquals(Arrays.asList("no", "yes"), list.getCompleted());
		assertEquals("C & D", list.getCourseName().get(0));
	}

	@Test
	public void historyAndMostRecentKeepTheirCountsAndSkipEmptyValues() throws Exception {
		// One course name joins across an entity, one course has no name, and the counts are
		// padded with spaces.
		parse(new MostRecentXMLHandler(), "<ArrayOfBO_CourseMaster><BO_CourseMaster><iCourseId>1</iCourseId><vCourseName>A &amp; B</vCourseName><TotalVideoCount> 12 </TotalVideoCount>"
				+ "</BO_CourseMaster><BO_CourseMaster><iCourseId>2</iCourseId><TotalVideoCount>7</TotalVideoCount></BO_CourseMaster></ArrayOfBO_CourseMaster>");
		// txtVCount holds the first course's count trimmed to "12", even though the second course
		// carries 7.
		assertEquals("12", globFlags.txtVCount);
		assertEquals(Arrays.asList("1", "2"), MostRecentXMLHandler.getSitesList().getCourseId());
		// Only one name is listed because the second course has no vCourseName.
		assertEquals(Arrays.asList("A & B"), MostRecentXMLHandler.getSitesList().getCourseName());
		parse(new RecentXMLHandler(), "<ArrayOfBO_RecentHistory><BO_RecentHistory><iCourseId>4</iCourseId><vCourseName>A &amp; B</vCourseName><LastActivity>12/01/2026</LastActivity>"
				+ "<WatchedandAvailableVideo>1 of 3</WatchedandAvailableVideo></BO_RecentHistory></ArrayOfBO_RecentHistory>");
		RecentSitesList recent = RecentXMLHandler.getSitesList();
		// Recent history keeps the date and the watched-of-available text exactly as given.
		assertEquals(Arrays.asList("12/01/2026"), recent.getCourseRDate());
		assertEquals(Arrays.asList("1 of 3"), recent.getWatchedandAvailableVideoA());
		assertEquals(Arrays.asList("A & B"), recent.getCourseName());
		// vReceipt and success go to separate lists, one entry each.
		parse(new SubscriptionXMLHandler(), "<ArrayOfBO_Subscriber><BO_Subscriber><vReceipt>R9</vReceipt><success>1</success></BO_Subscriber></ArrayOfBO_Subscriber>");
		assertEquals(Arrays.asList("R9"), SubscriptionXMLHandler.getSitesList().getSubscribeId());
		assertEquals(Arrays.asList("1"), SubscriptionXMLHandler.getSitesList().getSubscribeMsg());
	}

	@Test
	public void lastTransactionIsOkOnlyWhenApprovedAndOfTheExpectedType() {
		AuthNet authNet = AuthNet.getInstance(net.authorize.Environment.PRODUCTION, 1, 2, 3, 4, 5);
		Result<TransactionType> ok = new Result<TransactionType>(TransactionType.CREATE_SUBSCRIPTION, true, null, new MessageType("I00001", "ok"), "", null);
		Result<TransactionType> failed = new Result<TransactionType>(TransactionType.CREATE_SUBSCRIPTION, false, null, new MessageType("E1", "no"), "", null);
		// isLastTransactionOk is true only for a result marked successful and, when a type is
		// given, only if the types match; null gives false.
		assertTrue(authNet.isLastTransactionOk(ok));
		assertTrue(authNet.isLastTransactionOk(ok, TransactionType.CREATE_SUBSCRIPTION));
		assertFalse(authNet.isLastTransactionOk(ok, TransactionType.CANCEL_SUBSCRIPTION));
		assertFalse(authNet.isLastTransactionOk(failed));
		assertFalse(authNet.isLastTransactionOk(null));
		// The reporting intent carries the environment AuthNet was built with, under
		// "authnet_environment".
		Intent report = authNet.createReportingSettledBatchListIntent(start(Activity.class), new ReportingDetails());
		assertEquals(net.authorize.Environment.PRODUCTION, report.getSerializableExtra("authnet_environment"));
	}

	@Test
	public void validateTellsTextEmailsAndNames() {
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		field.setText("  ");
		// hasText treats whitespace-only text as empty.
		assertFalse(Validate.hasText(field));
		field.setText("ann@mail.example");
		assertTrue(Validate.hasText(field) && Validate.checkEmail(field));
		// isValid accepts only letters and spaces, so an email address and "R2D2" both fail while
		// "Mary Ann" passes.
		assertFalse(Validate.isValid(field));
		field.setText("ann@mail");
		// checkEmail refuses "ann@mail", which has no domain suffix.
		assertFalse(Validate.checkEmail(field));
		field.setText("Mary Ann");
		assertTrue(Validate.isValid(field));
		field.setText("R2D2");
		assertFalse(Validate.isValid(field));
	}
}
