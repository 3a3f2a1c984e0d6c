/*
 * Manages the open recipe book: the new, open, save and close commands with their unsaved-changes
 * prompts, a favorites id list kept in a side file, and the binary .bch format. save and load put
 * the target name and direction in fields and start a thread on this object. run then fetches the
 * progress panel, makes a temp file for image bytes, and calls saveToFile or loadFromFile, which
 * write and read fields in the same order. getViewBook re-reads the current file into a lighter
 * Book whose foods lack their long text and images. The book, favorite list, file name and modify
 * flag are shared by the UI calls and that worker thread.
 */
package manager;

import entity.Book;
import entity.Food;
import entity.ImageSaveMode;
import entity.Type;
import entity.Watermark;
import entity.WatermarkLocation;

import java.awt.Image;
import java.awt.image.RenderedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import ui.StatusBar;
import ui.dialog.CBDialog;
import ui.dialog.progress.ProgressPanel;
import ui.dialog.progress.SaveLoadProgressDialog;
import ui.dialog.wizard.CreateWizardDialog;

public class DocumentManager implements Runnable {
	
	private ManagerCenter center;
	private Book book;
	private boolean modify; // 标识当前场景文件内容是否更改过
	private String fileName; // 当前文件的路径和名称
	private ArrayList<Integer> favoriteList; // 当前场景文件的收藏夹列表
	/**
	 * Fetched from the component manager at the start of run; saveToFile and loadFromFile report
	 * through it, so they cannot run before run has set it.
	 */
	private ProgressPanel progress;
	/**
	 * Chooses the branch in run: true writes the book, false reads it. save or load sets it just
	 * before the worker thread starts.
	 */
	private boolean isSave;
	private File imageTemp; // 图片的临时文件
	private String viewFileList; // getViewBook()时渲染的menu列表
	
	/**
	 * Starts with no book, no file name, no pending changes and an empty favorites list; the
	 * center supplies dialogs, config paths and the other managers.
	 */
	public DocumentManager(ManagerCenter center) {
		this.center = center;
		book = null;
		fileName = null;
		modify = false;
		favoriteList = new ArrayList<Integer>();
	}
	
	// ----------------------------------------------------------------------------
	
	public void setBook(Book book) {
		this.book = book;
		favoriteList = new ArrayList<Integer>(); // 上一本菜谱的收藏不带入这一本
		// Any book installed this way counts as changed; loadFromFile clears the flag again after
		// a successful read.
		modify = true;
	}
	
	public Book getBook() {
		return this.book;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public String getFileName() {
		return this.fileName;
	}
	
	public boolean isModify() {
		return modify;
	}
	
	public void setModify(boolean modify) {
		this.modify = modify;
	}
	
	// ----------------------------------------------------------------------------
	
	public void createBook() {
		// 如果当前文件已被修改，提示用户是否保存
		if(isModify()) {
			// Result 0 abandons the command, 2 saves first, and any other value goes on without
			// saving.
			int res = CBDialog.showMessageDialog(center.getComponentManager().getFrame(), "保存提示", "文件已有更改，是否保存？", "dialogIcon/question.png", 4);
			if(res == 0) return;
			if(res == 2) {
				saveBook();
			}
		}
		// 弹出 CreateWizardDialog
		new CreateWizardDialog(center);
		center.setMessage("准备就绪！");
		center.updateAll();
	}
	
	/**
	 * Opens the given path directly, without the unsaved-changes prompt that the no-argument
	 * overload shows.
	 */
	public void openBook(String fileName) {
		new SaveLoadProgressDialog(center, false, fileName);
	}
	
	public void openBook() {
		// 如果当前文件已被修改，提示用户是否保存
		if(isModify()) {
			int res = CBDialog.showMessageDialog(center.getComponentManager().getFrame(), "保存提示", "文件已有更改，是否保存？", "dialogIcon/question.png", 4);
			if(res == 0) return;
			if(res == 2) {
				saveBook();
			}
		}
		// The chooser starts in the configured book folder; the .bch filter is only added as a
		// choice, so the default all-files filter stays available.
		JFileChooser jfc = new JFileChooser(center.getConfigManager().getConfig().getBookPath());
		FileNameExtensionFilter filter = new FileNameExtensionFilter("菜谱文件 (*.BCH)", "bch");
		jfc.addChoosableFileFilter(filter);
		int res = jfc.showOpenDialog(null);
		if(res == JFileChooser.APPROVE_OPTION) {
			String fileName = jfc.getSelectedFile().toString();
			new SaveLoadProgressDialog(center, false, fileName);
		}
	}
	
	public void saveBook() {
		// A null or empty name means the book has no target file yet, so the user picks one
		// through saveAsBook.
		if(fileName == null || fileName.equals(""))
			saveAsBook();
		else
			new SaveLoadProgressDialog(center, true, fileName);
	}
	
	public void saveAsBook() {
		JFileChooser jfc = new JFileChooser(center.getConfigManager().getConfig().getBookPath());
		FileNameExtensionFilter filter = new FileNameExtensionFilter("菜谱文件 (*.BCH)", "bch");
		jfc.addChoosableFileFilter(filter);
		int res = jfc.showSaveDialog(null);
		if(res == JFileChooser.APPROVE_OPTION) {
			String fileName = jfc.getSelectedFile().toString();
			fileName = checkFileNameFormat(fileName, ".bch");
			new SaveLoadProgressDialog(center, true, fileName);
		}
	}
	
	/**
	 * Compares the last four characters with ext, so it fits four-character extensions such as
	 * ".bch". Examples: "menu" (length 4) becomes "menu.bch", "menu.bch" is kept, "menu.txt"
	 * becomes "menu.txt.bch". The comparison is case-sensitive.
	 */
	private String checkFileNameFormat(String fileName, String ext) {
		if(fileName.length() <= 4)
			return fileName + ext;
		String fName = fileName.substring(fileName.length() - 4, fileName.length());
		if(fName.equals(ext)) return fileName;
		else return fileName + ext;
	}
	
	public void closeBook() {
		if(isModify()) {
			int result = CBDialog.showMessageDialog(center.getComponentManager().getFrame(), "是否保存", "文件已有更动，是否保存", "dialogIcon/question.png", 4);
			// Result 0 keeps the book open; case 2 saves and then falls through to the default
			// break, so closing continues after the save is started.
			switch (result) {
			case 0:
				return;
			case 2:
				saveBook();
			default:
				break;
			}
		}
		book = null;
		modify = false; // 关闭后没有菜谱，也就没有未保存的修改
		// These run after book and modify are reset, so any state they read from this manager is
		// already the closed one.
		center.switchManager();
		center.setMessage("");
		((StatusBar)center.getComponentManager().get("statusBar")).updatePanel();
	}
	
	// ----------------------------------------------------------------------------
	
	public ArrayList<Integer> getFavoriteIdList() {
		// The live list is returned, not a copy, so changes made by callers are what saveFavorite
		// later writes.
		return this.favoriteList;
	}
	
	public void setFavoriteIdList(ArrayList<Integer> favId) {
		// Stores the caller's list itself; later add, delete and toggle calls change that same
		// list.
		this.favoriteList = favId;
	}
	
	// ----------------------------------------------------------------------------
	
	public void addFavoriteId(int id) {
		// Ids already present are ignored, so this method never adds a duplicate; favId is unboxed
		// for the == comparison.
		for(Integer favId : favoriteList) {
			if(favId == id) return;
		}
		favoriteList.add(id);
	}
	
	public void deleteFavoriteId(int id) {
		// Because i is an int, remove(i) deletes by position rather than by the Integer value.
		for(int i = 0; i < favoriteList.size(); i++) {
			if(favoriteList.get(i) == id) favoriteList.remove(i);
		}
	}
	
	/**
	 * The file goes in the configured favorites folder, named after the book file with .bch
	 * swapped for .fav, e.g. a book at "books/home.bch" gives "home.fav".
	 */
	public void saveFavorite(String fileName) {
		String file = new File(fileName).getName();
		file = file.replaceFirst(".bch", ".fav");
		File favFile = new File(center.getConfigManager().getConfig().getFavPath(), file);
		// 没有收藏时删除旧的收藏文件，否则再次打开时旧的收藏又会出现
		if(favoriteList.size() == 0) {
			favFile.delete();
			return;
		}
		DataOutputStream fos;
		try {
			if(!favFile.exists())
				favFile.createNewFile();
			fos = new DataOutputStream(new FileOutputStream(favFile));
			// The count goes out as a single byte through write(int), then each id as a four-byte
			// int; loadFavorite reads the count back with read().
			fos.write(favoriteList.size());
			for(int i = 0; i < favoriteList.size(); i++) {
				fos.writeInt(favoriteList.get(i));
			}
			fos.flush();
			fos.close();
		} catch (IOException e) {
			System.out.println(file + "保存时出错！");
			e.printStackTrace();
		}
	}
	
	/**
	 * Only an existing .fav file replaces the list. When none exists the list is left as it is,
	 * which after loadFromFile's setBook call is empty.
	 */
	public void loadFavorite(String fileName) {
		String file = new File(fileName).getName();
		file = file.replaceFirst(".bch", ".fav");
		File favFile = new File(center.getConfigManager().getConfig().getFavPath(), file);
		if(favFile.exists()) {
			favoriteList = new ArrayList<Integer>();
			DataInputStream fis;
			try {
				fis = new DataInputStream(new FileInputStream(favFile));
				// read() returns the one count byte written by saveFavorite; that many ints follow
				// it.
				int count = fis.read();
				for(int i = 0; i < count; i++) {
					int id = fis.readInt();
					favoriteList.add(id);
				}
				fis.close();
			} catch (FileNotFoundException e) {
				System.err.println(file + "文件不存在！");
			} catch (IOException e) {
				System.err.println(file + "文件读写错误！");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Removes favorite ids for which the data manager returns no food.
	 */
	public void updateFavorite() {
		if(favoriteList.size() == 0 && book.getFoods().size() == 0)
			return;
		for(int i = 0; i < favoriteList.size(); i++) {
			int id = favoriteList.get(i);
			Food food = center.getDataManager().getFoodById(id);
			if(food == null) {
				favoriteList.remove(i);
				// i-- undoes the shift caused by remove, so the element that moved into slot i is
				// checked too. Example: in [3, 7, 9] with 7 missing, index 1 is removed and 9 is
				// then checked at index 1.
				i--;
			}
		}
	}
	
	/**
	 * Toggles an id: removes its first occurrence if present, otherwise adds it.
	 */
	public void setFavoriteId(int id) {
		for(int i = 0; i < favoriteList.size(); i++) {
			if(favoriteList.get(i) == id) {
				favoriteList.remove(i);
				return;
			}
		}
		addFavoriteId(id);
	}
	
	
	// ----------------------------------------------------------------------------
	
	
	public void save(String fileName) {
		// fileName and isSave must be set before start, since run reads both on the new thread.
		this.fileName = fileName;
		isSave = true;
		Thread t = new Thread(this);
		t.start();
	}
	
	/**
	 * Layout: "BCH" tag, icon image, name, author, intro, watermark, image save mode, password,
	 * food count, type count, then type records and food records.
	 */
	public boolean saveToFile(String fileName) {
		progress.setValue(0);
		try (FileOutputStream fos = new FileOutputStream(fileName)) {
			DataOutputStream dos = new DataOutputStream(fos);
			// The tag goes to the raw stream before any DataOutputStream write; DataOutputStream
			// does no buffering of its own, so the bytes keep their order.
			writeFileFlag(fos);
			writeBookIcon(dos);
			writeBookInformation(dos);
			progress.setValue(1);
			writeWatermark(dos);
			writeImageSaveMode(dos);
			writePassword(dos);
			progress.setValue(2);
			// The counts are written foods first, but the records are written types first;
			// loadFromFile and getViewBook read in exactly this order, so all three must change
			// together.
			int foodTotal = book.getFoods().size();
			int typeTotal = book.getTypes().size();
			dos.writeInt(foodTotal);
			dos.writeInt(typeTotal);
			// From here progress advances by one step for each type or food record.
			progress.setMaximum(foodTotal + typeTotal);
			for(int i = 0; i < typeTotal; i++) {
				writeType(dos, book.getTypes().get(i));
				progress.setValue(progress.getValue() + 1);
			}
			for(int i = 0; i < foodTotal; i++) {
				writeFood(dos, book.getFoods().get(i));
				progress.setValue(progress.getValue() + 1);
			}
			fos.flush();
			fos.close();
			// Favorites are saved under the name of the file just written, so a save-as gives the
			// new name its own .fav file.
			saveFavorite(fileName);
			this.fileName = fileName;
			// modify is cleared only after every write succeeded; an exception leaves the book
			// marked as changed.
			modify = false;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			progress.closeDialog();
			CBDialog.showMessageDialog(center.getComponentManager().getFrame(), "错误", "保存文件时出错！", "dialogIcon/error.png", 1);
			return false;
		}
	}
	
	private void writeFileFlag(FileOutputStream fos) throws IOException {
		String flag = "BCH";
		fos.write(flag.getBytes());
	}
	
	private void writeBookIcon(DataOutputStream dos) throws IOException {
		writeImage(dos, book.getBookIcon());
	}
	
	private void writeBookInformation(DataOutputStream dos) throws IOException {
		writeString(dos, book.getBookName());
		writeString(dos, book.getAuthor());
		writeString(dos, book.getIntro());
	}
	
	/**
	 * A missing watermark is written as a single 0, the same as a zero-length image, so the reader
	 * gets no image and does not read the transparency and location ints.
	 */
	private void writeWatermark(DataOutputStream dos) throws IOException {
		if(book.getWatermark() == null) {
			dos.writeInt(0);
		} else {
			writeImage(dos, book.getWatermark().getImage());
			dos.writeInt(book.getWatermark().getTransparency());
			dos.writeInt(book.getWatermark().getLocation().getNumber());
		}
	}
	
	/**
	 * Modes are stored as 0 for BOTH, 1 for IMAGE and 2 for URL; readImageSaveMode maps the same
	 * numbers back.
	 */
	private void writeImageSaveMode(DataOutputStream dos) throws IOException {
		if(book.getImgSaveMode() == ImageSaveMode.BOTH) {
			dos.writeInt(0);
		} if(book.getImgSaveMode() == ImageSaveMode.IMAGE) {
			dos.writeInt(1);
		} if(book.getImgSaveMode() == ImageSaveMode.URL) {
			dos.writeInt(2);
		}
	}
	
	/**
	 * Stored as an int byte count plus UTF-16 bytes, which Java's UTF-16 encoder starts with a
	 * byte-order mark; e.g. "ab" takes 6 bytes. A null or empty password is just the count 0.
	 */
	private void writePassword(DataOutputStream dos) throws IOException {
		String password = book.getPassword();
		if(password == null || password.equals("") || password.length() == 0) {
			dos.writeInt(0);
		} else {
			dos.writeInt(password.getBytes("UTF-16").length);
			dos.write(password.getBytes("UTF-16"));
		}
	}
	
	/**
	 * Field order must match readFood and the skips in readSimpleFood.
	 */
	private void writeFood(DataOutputStream dos, Food food) throws IOException {
		dos.writeInt(food.getId());
		dos.writeInt(food.getTypeId());
		writeString(dos, food.getName());
		writeString(dos, food.getTaste());
		writeString(dos, food.getMaterial());
		writeString(dos, food.getMethod());
		writeString(dos, food.getIntro());
		dos.writeFloat(food.getGrade());
		dos.writeBoolean(food.isRecommend());
		writeString(dos, food.getImageURL());
		writeImage(dos, food.getImage());
	}
	
	private void writeType(DataOutputStream dos, Type type) throws IOException {
		dos.writeInt(type.getId());
		writeString(dos, type.getName());
		writeString(dos, type.getIntro());
	}
	
	// 将image保存为文件，返回文件大小(byte)
	private int writeImage(DataOutputStream dos, Image img) throws IOException {
		if(img == null) {
			dos.writeInt(0);
			return 0;
		} else {
			FileOutputStream fos = new FileOutputStream(imageTemp);
			// The image is encoded as JPEG into the temp file, whose length then prefixes the
			// copied bytes. The cast needs a RenderedImage such as a BufferedImage; any other
			// Image throws ClassCastException, which saveToFile's catch turns into its error
			// dialog.
			ImageIO.write((RenderedImage)img, "JPEG", fos);
			fos.flush();
			fos.close();
			byte[] bImage = new byte[(int)imageTemp.length()];
			FileInputStream fis = new FileInputStream(imageTemp);
			fis.read(bImage);
			fis.close();
			dos.writeInt((int)imageTemp.length());
			dos.write(bImage);
			return (int)imageTemp.length();
		}
	}
	
	/**
	 * Text is stored as an int byte count then its GBK bytes, e.g. a two-character Chinese name
	 * takes 4 bytes. Null and empty both become 0, which readString turns back into "".
	 */
	private void writeString(DataOutputStream dos, String text) throws IOException {
		if(text == null || text.equals("") || text.length() == 0) {
			dos.writeInt(0);
		} else {
			dos.writeInt(text.getBytes("GBK").length);
			dos.write(text.getBytes("GBK"));
		}
	}
	
	
	// ----------------------------------------------------------------------------

	
	public void load(String fileName) {
		// Like save, both fields must be set before start because run reads them on the new
		// thread.
		this.fileName = fileName;
		isSave = false;
		Thread t = new Thread(this);
		t.start();
	}
	
	private boolean loadFromFile(String fileName) {
		progress.setValue(0);
		try (FileInputStream fis = new FileInputStream(fileName)) {
			// The local book shadows the field, so the current book stays in place until every
			// record has been read.
			Book book = null;
			DataInputStream dis = new DataInputStream(fis);
			// A file without the tag returns false without a dialog from here; run then shows its
			// own error.
			if(!checkFileFlag(fis)) {
				fis.close();
				return false;
			}
			book = new Book();
			readBookIcon(dis, book);
			readBookInformation(dis, book);
			progress.setValue(1);
			readWatermark(dis, book);
			readImageSaveMode(dis, book);
			readPassword(dis, book);
			progress.setValue(2);
			int foodTotal = dis.readInt();
			int typeTotal = dis.readInt();
			progress.setMaximum(foodTotal + typeTotal);
			for(int i = 0; i < typeTotal; i++) {
				readType(dis, book);
				progress.setValue(progress.getValue() + 1);
			}
			for(int i = 0; i < foodTotal; i++) {
				readFood(dis, book);
				progress.setValue(progress.getValue() + 1);
			}
			fis.close();
			// setBook clears the favorites and marks the book modified; loadFavorite then refills
			// the list and modify is reset, so this order is needed.
			setBook(book);
			loadFavorite(fileName);
			this.fileName = fileName;
			modify = false;
			return true;
		} catch (Exception e) {
			// Any read error also discards the current book, which is why run falls back to
			// manager mode when book is null.
			setBook(null);
			setModify(false);
			progress.closeDialog();
			CBDialog.showMessageDialog(center.getComponentManager().getFrame(), "错误", "载入文件时出错！", "dialogIcon/error.png", 1);
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Reads the three tag bytes from the raw stream, matching writeFileFlag, which also bypasses
	 * the data stream.
	 */
	private boolean checkFileFlag(FileInputStream fis) throws IOException {
		byte[] bFlag = new byte[3];
		fis.read(bFlag);
		String flag = new String(bFlag);
		return flag.equals("BCH");
	}
	
	/**
	 * The icon is set only when an image was decoded; otherwise the Book keeps its own value.
	 */
	private void readBookIcon(DataInputStream dis, Book book) throws IOException {
		Image bookIcon = readImage(dis);
		if(bookIcon != null) book.setBookIcon(bookIcon);
	}
	
	private void readBookInformation(DataInputStream dis, Book book) throws IOException {
		book.setBookName(readString(dis));
		book.setAuthor(readString(dis));
		book.setIntro(readString(dis));
	}
	
	private void readWatermark(DataInputStream dis, Book book) throws IOException {
		Image wimg = readImage(dis);
		if(wimg != null) {
			int transparency = dis.readInt();
			int location = dis.readInt();
			Watermark wm = new Watermark();
			wm.setImage(wimg);
			wm.setTransparency(transparency);
			// The stored location number is mapped back through
			// WatermarkLocation.getLocationByNum.
			wm.setLocation(WatermarkLocation.getLocationByNum(location));
			book.setWatermark(wm);
		}
	}
	
	/**
	 * A number other than 0, 1 or 2 leaves the mode null.
	 */
	private void readImageSaveMode(DataInputStream dis, Book book) throws IOException {
		int result = dis.readInt();
		ImageSaveMode imgSaveMode = null;
		if(result == 0) imgSaveMode = ImageSaveMode.BOTH;
		if(result == 1) imgSaveMode = ImageSaveMode.IMAGE;
		if(result == 2) imgSaveMode = ImageSaveMode.URL;
		book.setImgSaveMode(imgSaveMode);
	}
	
	/**
	 * Reads fields in writeFood's order and appends the food to the book's list.
	 */
	private void readFood(DataInputStream dis, Book book) throws IOException {
		Food food = new Food();
		food.setId(dis.readInt());
		food.setTypeId(dis.readInt());
		food.setName(readString(dis));
		food.setTaste(readString(dis));
		food.setMaterial(readString(dis));
		food.setMethod(readString(dis));
		food.setIntro(readString(dis));
		food.setGrade(dis.readFloat());
		food.setRecommend(dis.readBoolean());
		food.setImageURL(readString(dis));
		food.setImage(readImage(dis));
		book.getFoods().add(food);
	}
	
	private void readType(DataInputStream dis, Book book) throws IOException {
		Type type = new Type();
		type.setId(dis.readInt());
		type.setName(readString(dis));
		type.setIntro(readString(dis));
		book.getTypes().add(type);
	}
	
	/**
	 * A length of 0 gives "" both from the first call and from decoding the empty array; otherwise
	 * the byte-order mark tells the UTF-16 decoder the byte order.
	 */
	private void readPassword(DataInputStream dis, Book book) throws IOException {
		int length = dis.readInt();
		if(length == 0) book.setPassword("");
		byte[] b = new byte[length];
		dis.read(b);
		String password = new String(b, "UTF-16");
		book.setPassword(password);
	}
	
	private String readString(DataInputStream dis) throws IOException {
		int length = dis.readInt();
		if(length == 0) return "";
		byte[] b = new byte[length];
		dis.read(b);
		return new String(b, "GBK");
	}
	
	/**
	 * The length-prefixed bytes are copied to the temp file for ImageIO to decode; with length 0
	 * the file is empty, no reader claims it and ImageIO.read returns null.
	 */
	private Image readImage(DataInputStream dis) throws IOException {
		int length = dis.readInt();
		byte[] bImage = new byte[length];
		dis.read(bImage);
		FileOutputStream fos = new FileOutputStream(imageTemp);
		fos.write(bImage);
		fos.flush();
		fos.close();
		return ImageIO.read(imageTemp);
	}
	
	// 跳过这段数据的读取
	private void skipData(DataInputStream dis) throws IOException {
		// Works for strings and images alike, since each is stored as an int length followed by
		// that many bytes.
		int length = dis.readInt();
		dis.skip(length);
	}
	
	// 用于在getviewbook时使用
	private String readSimpleFood(DataInputStream dis, Book book) throws IOException {
		Food food = new Food();
		food.setId(dis.readInt());
		food.setTypeId(dis.readInt());
		food.setName(readString(dis));
		// These four skips pass taste, material, method and intro; the two after the recommend
		// flag pass the image URL and the image bytes.
		skipData(dis);
		skipData(dis);
		skipData(dis);
		skipData(dis);
		food.setGrade(dis.readFloat());
		food.setRecommend(dis.readBoolean());
		skipData(dis);
		skipData(dis);
		book.getFoods().add(food);
		return food.getName();
	}

	@Override
	public void run() {
		// Without a progress panel the thread returns before any file is touched.
		progress = (ProgressPanel) center.getComponentManager().get("progress");
		if(progress == null)
			return;
		// Each run makes a fresh temp file, since writeImage and readImage both go through
		// imageTemp.
		if(!createImageTempFile())
			return;
		if(isSave) { // 保存文件
			if(saveToFile(fileName)) {
				center.setMessage("文件保存完毕！");
				center.getConfigManager().addFile(fileName);
				center.getDataManager().updateRecentFileListModel();
			} else {
				CBDialog.showMessageDialog(center.getComponentManager().getFrame(), "出错", "菜谱文件保存时出现错误！", "dialogIcon/error.png", 1);
				fileName = null;
				center.setMessage("文件保存时出错！");
			}
		} else { // 载入文件
			if(loadFromFile(fileName)) {
				center.setMessage("文件载入完毕！");
				// A successful load switches the UI to view mode and records the file in the
				// recent-file list.
				center.setCurrentModeFlag(ModeFlag.VIEW);
				center.getConfigManager().addFile(fileName);
				center.getDataManager().updateRecentFileListModel();
			} else {
				CBDialog.showMessageDialog(center.getComponentManager().getFrame(), "出错", "菜谱文件载入时出现错误！", "dialogIcon/error.png", 1);
				fileName = null;
				// 载入出错时原来的菜谱可能已被清除，没有菜谱就回到管理模式
				if(book == null)
					center.setCurrentModeFlag(ModeFlag.MANAGER);
				center.setMessage("文件载入时出错！");
			}
		}
		imageTemp.deleteOnExit(); // 虚拟机结束时删除文件
		// The type list model is rebuilt from whatever book is current afterwards, whether the
		// operation failed or not.
		if(book != null)
			center.getDataManager().updateTypeListModel(book.getTypes());
		center.updateAll();
		progress.closeDialog();
	}
	
	/**
	 * Both run and getViewBook call this before any image I/O, because images are always encoded
	 * and decoded through imageTemp.
	 */
	public boolean createImageTempFile() {
		try {
			imageTemp = File.createTempFile("imageSweep", ".tmp");
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			CBDialog.showMessageDialog(center.getComponentManager().getFrame(), "错误", "无法创建临时文件", "dialogIcon/error.png", 1);
			return false;
		}
	}
	
	/**
	 * Reads the file named by the document manager's current file name into a separate Book,
	 * leaving this manager's book, favorites and modify flag alone and using no progress panel.
	 * Foods keep only id, type id, name, grade and the recommend flag, and their names are
	 * collected into viewFileList.
	 */
	public Book getViewBook() {
		Book book = null;
		viewFileList = "";
		createImageTempFile();
		try (FileInputStream fis = new FileInputStream(center.getDocumentManager().getFileName())) {
			DataInputStream dis = new DataInputStream(fis);
			if(checkFileFlag(fis)) {
				book = new Book();
				readBookIcon(dis, book);
				readBookInformation(dis, book);
				readWatermark(dis, book);
				readImageSaveMode(dis, book);
				readPassword(dis, book);
				int foodTotal = dis.readInt();
				int typeTotal = dis.readInt();
				for(int i = 0; i < typeTotal; i++) {
					readType(dis, book);
				}
				if(foodTotal != 0) {
					for(int i = 0; i < foodTotal; i++) {
						// Each name is followed by "%", so foods "A" and "B" give "A%B%".
						viewFileList += (readSimpleFood(dis, book) + "%");
					}
				}
				fis.close();
			} else fis.close();
		} catch (Exception e) {
			book = null;
		} catch (Throwable e) {
			book = null;
		}
		imageTemp.deleteOnExit();
		return book;
	}
	
	/**
	 * Holds the names from the latest getViewBook call; it is null before the first call.
	 */
	public String getViewFileList() {
		return viewFileList;
	}
	
}
