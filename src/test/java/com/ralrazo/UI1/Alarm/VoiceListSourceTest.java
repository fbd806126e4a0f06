package com.ralrazo.UI1.Alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(PhoneRunner.class)
public class VoiceListSourceTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** The online list pages 8 at a time: a full page (1), the short last one (1), then none (-4). */
	@Test
	public void pagesOfEightUntilTheEnd() {
		VoiceListSource source = VoiceDownloadManager.getInstance(RuntimeEnvironment.getApplication()).getDataSource();
		VoicePackageList first = new VoicePackageList();
		assertEquals(1, source.loadVoiceList(first, 0, 8));
		assertEquals(8, first.size());
		assertEquals("标准女声", first.get(0).getName());
		assertEquals(4.5f, first.get(0).getStars(), 0.001f);
		assertTrue(first.get(0).getDownAct().contains("act=202&id=1"));
		VoicePackageList second = new VoicePackageList();
		assertEquals(1, source.loadVoiceList(second, 1, 8));
		assertEquals(2, second.size());
		assertEquals(-4, source.loadVoiceList(new VoicePackageList(), 2, 8));
	}

	/** A pack's JSON text (list entry, or the pack's own json file) and its download info are parsed. */
	@Test
	public void packJsonAndDownloadInfoAreParsed() {
		VoicePackage pkg = new VoicePackage();
		assertTrue(pkg.parseFromString("{\"id\":7,\"name\":\"童声\",\"downAct\":\"http://x/?act=202&id=7\",\"star\":3.5,\"sex\":1}"));
		assertEquals(7, pkg.getId());
		assertEquals("童声", pkg.getName());
		assertEquals(1, pkg.getSex());
		assertTrue(pkg.parseDownloadInfoFromString("{\"id\":7,\"fileUrl\":\"http://x/7.zip\"}"));
		assertEquals("http://x/7.zip", pkg.getFileUrl());
	}
}
