/*
 * Tests of the managers' rules: each test starts clean, sets up files or state directly rather
 * than through dialogs (apart from the book wizard), and checks the result through the managers.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import entity.Food;
import entity.Type;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import manager.ConfigManager;

/**
 * The rules the jobs rest on: ids, the book folder list, the recent list, the favourites file.
 */
public class ManagerRulesTest extends GuiTestBase {

	@Test
	public void idsReadFromAFileAreNeverGivenToNewTypesOrFoods() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜");
		Type type = center.getDocumentManager().getBook().getTypes().get(0);
		Food food = new Food();
		food.setName("红烧肉");
		food.setTypeId(type.getId());
		food.setId(5000); // as readFood does
		type.setId(4000); // as readType does
		// After ids are set by hand, as the readers do, a new Type or Food still gets an id above
		// them, so loaded ids cannot be given out again.
		assertTrue(new Type().getId() > 4000);
		assertTrue(new Food().getId() > 5000);
	}

	@Test
	public void myBooksListsCookbookFilesWhateverTheirCase() throws Exception {
		startProgram(true);
		// Home.BCH, notes.txt and a directory named old.bch: only the file with the book
		// extension, in either case, is listed.
		for (String name : new String[] { "Home.BCH", "notes.txt" })
			new FileOutputStream(new File("My Cooks", name)).close();
		new File("My Cooks", "old.bch").mkdir();
		ConfigManager cfg = center.getConfigManager();
		cfg.updateMyBooksListModel();
		assertEquals("[Home.BCH]", cfg.getFileListModel().toString());
	}

	@Test
	public void recentFilesComeNewestFirstUpToTheHistoryCount() throws Exception {
		startProgram(true);
		ConfigManager cfg = center.getConfigManager();
		// A history count of 2 with three files added keeps the last two, newest first.
		cfg.getConfig().setFileHistoryCount(2);
		cfg.addFile("a.bch");
		cfg.addFile("b.bch");
		cfg.addFile("c.bch");
		cfg.updateRecentListModel();
		assertEquals("[c.bch, b.bch]", cfg.getFileListModel().toString());
	}

	@Test
	public void theFavouritesFileGoesWhenNoFavouriteIsLeft() throws Exception {
		startProgram(true);
		String path = new File("My Cooks", "家常菜.bch").getAbsolutePath();
		createBook("家常菜", "热菜");
		center.getDocumentManager().addFavoriteId(7);
		center.getDocumentManager().saveFavorite(path);
		File fav = new File("Favorite", "家常菜.fav");
		assertTrue(fav.isFile());
		center.getDocumentManager().loadFavorite(path);
		assertEquals("[7]", center.getDocumentManager().getFavoriteIdList().toString());
		// With 7 removed the list is empty, so saving deletes the .fav file instead of writing it.
		center.getDocumentManager().setFavoriteId(7); // no longer a favourite
		center.getDocumentManager().saveFavorite(path);
		assertFalse(fav.exists());
	}
}
