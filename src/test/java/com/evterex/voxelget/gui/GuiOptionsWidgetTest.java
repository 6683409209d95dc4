/*
 * Tests the options widget as the inventory screen drives it (the example's screen, on a remote
 * server unless said): a draw pass each frame, then presses, releases and keys. Covers opening,
 * the options set and saved to voxelget.properties, the default templates, typing, Tab and Escape,
 * the strict bounds of the button and the control, the sort choice, the assisted-mode locks and
 * the command section hidden on a local game.
 */
package com.evterex.voxelget.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evterex.voxelget.VoxelGetModCore;
import com.evterex.voxelget.libeq2.gui.controls.GuiCheckBox;
import com.mumfrey.liteloader.launch.GameStart;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import testsupport.TestGame;

public class GuiOptionsWidgetTest
{
	// The widget sits at (8, 8); its panel content starts 16 to the right, at (24, 8).
	private GameStart game;
	private VoxelGetExample screen;
	private GuiOptionsWidget widget;

	@Before
	public void resetOptions()
	{
		// The options are static and outlive each test's game.
		VoxelGetModCore.assistedMode = false;
		VoxelGetModCore.alwaysShow = false;
		VoxelGetModCore.sortOrder = 0;
		VoxelGetModCore.cmdGive = "/give {u} {i} {q} {d}";
		VoxelGetModCore.cmdClear = "/ci";
		VoxelGetModCore.cmdKit = "/kit {k}";
	}

	private void open(String name, boolean remote) throws Exception
	{
		this.game = TestGame.start(name, remote);
		this.screen = new VoxelGetExample();
		this.game.minecraft.a(this.screen);
		this.widget = this.screen.optionsWidget;
	}

	/** One frame of the screen with the mouse at a point. */
	private void frame(int mouseX, int mouseY)
	{
		this.game.minecraft.q.drawnStrings.clear();
		this.screen.a(mouseX, mouseY, 1.0F);
	}

	private void click(int mouseX, int mouseY)
	{
		this.screen.mouseEvent(mouseX, mouseY, 0, true);
		this.screen.mouseEvent(mouseX, mouseY, 0, false);
		this.frame(mouseX, mouseY);
	}

	private void openPanel()
	{
		this.click(16, 18);
		for (int frame = 0; frame < 7; frame++)
		{
			this.frame(0, 0);
		}
	}

	private void key(int keyCode, char typedChar)
	{
		this.game.keyEvent(keyCode, true, typedChar);
		this.game.keyEvent(keyCode, false, typedChar);
	}

	private boolean checked(String field) throws Exception
	{
		Field checkBox = GuiOptionsWidget.class.getDeclaredField(field);
		checkBox.setAccessible(true);
		return ((GuiCheckBox)checkBox.get(this.widget)).checked;
	}

	private Properties saved() throws Exception
	{
		Properties settings = new Properties();
		try (FileReader reader = new FileReader(new File(this.game.minecraft.E, "mods/VoxelMods/voxelget.properties")))
		{
			settings.load(reader);
		}
		return settings;
	}

	@Test
	public void panelOpensSetsOptionsEditsCommandsAndCloses() throws Exception
	{
		this.open("voxelget-options", true);
		this.frame(16, 18);
		assertTrue(this.game.minecraft.q.drawnStrings.contains("Configuration"));
		assertFalse(this.game.minecraft.q.drawnStrings.contains("Sort by:"));

		this.openPanel();
		assertTrue(this.widget.open);
		assertTrue(this.game.minecraft.q.drawnStrings.containsAll(Arrays.asList("VoxelGet options", "Always open item tray", "Sort by:", "Name", "Commands:", "Kit")));

		this.click(30, 28);
		assertTrue(VoxelGetModCore.alwaysShow);
		this.click(66, 120);
		assertEquals(1, VoxelGetModCore.sortOrder);

		// Click the Kit field and type into it; Tab then moves the focus round to Give and Clear.
		this.click(74, 208);
		this.key(Keyboard.KEY_X, 'x');
		assertEquals("/kit {k}x", this.widget.txtKit.b());
		this.key(Keyboard.KEY_BACK, '\b');
		this.key(Keyboard.KEY_BACK, '\b');
		assertEquals("/kit {k", this.widget.txtKit.b());
		this.key(Keyboard.KEY_TAB, '\t');
		assertTrue(this.widget.txtGive.l());
		this.key(Keyboard.KEY_TAB, '\t');
		assertTrue(this.widget.txtClear.l());
		this.key(Keyboard.KEY_C, 'c');
		assertEquals("/cic", this.widget.txtClear.b());

		// The default buttons put the templates back and save them.
		this.click(177, 208);
		assertEquals("/kit {k}", this.widget.txtKit.b());
		this.click(177, 163);
		assertEquals("/i {i}:{d} {q}", VoxelGetModCore.cmdGive);
		this.frame(177, 173);
		assertTrue(this.game.minecraft.q.drawnStrings.contains("Vanilla default"));
		this.click(177, 173);
		this.click(177, 188);
		assertEquals("/ci", this.widget.txtClear.b());

		Properties settings = this.saved();
		assertEquals("true", settings.getProperty("alwaysShow"));
		assertEquals("1", settings.getProperty("sortOrder"));
		assertEquals("/give {u} {i} {q} {d}", settings.getProperty("cmdGive"));
		assertEquals("/ci", settings.getProperty("cmdClear"));
		assertEquals("/kit {k}", settings.getProperty("cmdKit"));

		// Escape closes the panel and leaves the screen; a second Escape closes the screen.
		this.key(Keyboard.KEY_ESCAPE, '\0');
		assertFalse(this.widget.open);
		assertSame(this.screen, this.game.minecraft.s);
		this.key(Keyboard.KEY_ESCAPE, '\0');
		assertNull(this.game.minecraft.s);
	}

	@Test
	public void buttonAndControlBoundsAreStrict() throws Exception
	{
		this.open("voxelget-bounds", true);
		// The control's left edge is outside it: the press closes, and does not toggle.
		this.click(8, 18);
		assertFalse(this.widget.open);
		this.click(9, 9);
		assertTrue(this.widget.open);
		// x 16 past the left edge is the panel, no longer the button.
		this.click(24, 18);
		assertTrue(this.widget.open);
		this.click(23, 27);
		assertFalse(this.widget.open);
		this.click(23, 28);
		assertFalse(this.widget.open);

		this.openPanel();
		// A press on the right edge is outside the control and closes the panel.
		this.click(188, 100);
		assertFalse(this.widget.open);
		this.openPanel();
		this.click(100, 224);
		assertFalse(this.widget.open);
	}

	@Test
	public void sortBoxesActAsOneChoice() throws Exception
	{
		this.open("voxelget-sort", true);
		this.openPanel();
		assertTrue(this.checked("chkSortOrderID"));

		// A click on the checked box leaves it checked.
		this.click(30, 120);
		assertTrue(this.checked("chkSortOrderID"));
		assertEquals(0, VoxelGetModCore.sortOrder);

		this.click(116, 120);
		assertFalse(this.checked("chkSortOrderID"));
		assertFalse(this.checked("chkSortOrderName"));
		assertTrue(this.checked("chkSortOrderMagic"));
		assertEquals("2", this.saved().getProperty("sortOrder"));
	}

	@Test
	public void assistedModeLocksGiveAndClear() throws Exception
	{
		VoxelGetModCore.assistedMode = true;
		this.open("voxelget-assisted", true);
		this.openPanel();
		assertTrue(this.widget.txtKit.l());

		// Neither a click nor Tab focuses Give or Clear; typing goes on to Kit.
		this.click(74, 168);
		assertFalse(this.widget.txtGive.l());
		this.key(Keyboard.KEY_TAB, '\t');
		assertFalse(this.widget.txtGive.l());
		assertFalse(this.widget.txtClear.l());
		this.key(Keyboard.KEY_Z, 'z');
		assertEquals("/give {u} {i} {q} {d}", this.widget.txtGive.b());
		assertEquals("/kit {k}z", this.widget.txtKit.b());

		// Their default buttons neither show a hint nor write.
		this.frame(177, 163);
		assertFalse(this.game.minecraft.q.drawnStrings.contains("Bukkit default"));
		this.click(177, 163);
		this.click(177, 188);
		assertEquals("/give {u} {i} {q} {d}", VoxelGetModCore.cmdGive);
		assertEquals("/ci", this.widget.txtClear.b());
		assertFalse(new File(this.game.minecraft.E, "mods/VoxelMods/voxelget.properties").exists());
	}

	@Test
	public void localGameHidesTheCommands() throws Exception
	{
		this.open("voxelget-local", false);
		this.openPanel();
		assertTrue(this.game.minecraft.q.drawnStrings.contains("Sort by:"));
		assertFalse(this.game.minecraft.q.drawnStrings.contains("Commands:"));

		// The widget leaves the keys to the screen: Escape closes it with the panel still open.
		this.key(Keyboard.KEY_X, 'x');
		assertEquals("/give {u} {i} {q} {d}", this.widget.txtGive.b());
		this.key(Keyboard.KEY_ESCAPE, '\0');
		assertNull(this.game.minecraft.s);
	}
}
