/*
 * Loads, creates and saves the application settings as a Java properties file, holding them in one
 * shared Config. getInstance builds the single instance once. Construction loads the file or
 * writes defaults, creates the book and favourites folders, and splits the saved recent-file
 * history into a fixed-size array. One list model serves either the book folder listing or the
 * recent files, and each update method clears and refills it. Config changes stay in memory until
 * save runs.
 */
package manager;

import entity.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.DefaultListModel;

import ui.MainFrame;
import ui.StartUI;

public class ConfigManager{
	/**
	 * A relative name, so the file is resolved against the process's working directory.
	 */
	private static String FILENAME = "BCHConfig.cfg";
	private static ConfigManager cfgManager;
	private Config config;
	private StartUI startUI;
	/**
	 * Shared by updateMyBooksListModel and updateRecentListModel; whichever ran last decides its
	 * contents.
	 */
	private DefaultListModel dlmFile = new DefaultListModel();// 文件列表
	private String[] files;

	/**
	 * getInstance
	 * 
	 * @return the single ConfigManager instance
	 */
	public static ConfigManager getInstance(StartUI startUI) {
		// Later calls return the existing instance and ignore their startUI argument.
		if (cfgManager == null) {
			cfgManager = new ConfigManager(startUI);
		}
		return cfgManager;
	}

	/**
	 * check profile file:
	 * 
	 */
	private ConfigManager(StartUI startUI) {
		this.startUI = startUI;
		checkProFile();
		if (config == null) {
			config = new Config();
		}
		// createDefaultProFile sets no book or favourite path, so after defaults these come from
		// Config's initial values. mkdir creates only the last path element, so a missing parent
		// leaves the folder absent.
		File myBooksDir = new File(config.getBookPath());
		// check 'My Cooks' dir:
		if (!myBooksDir.exists() && !myBooksDir.isDirectory()) {
			myBooksDir.mkdir();
		}
		File favorite = new File(config.getFavPath());
		if (!favorite.exists() && !favorite.isDirectory()) {
			favorite.mkdir();
		}
		int fileHistoryCount = config.getFileHistoryCount();
		files = new String[fileHistoryCount];
		if (config.getFileHistory() != null
				&& !config.getFileHistory().equals("")) {
			String[] tempFiles = config.getFileHistory().split(";");
			// Fills at most fileHistoryCount slots. Example: count 9 and history "a;b" give a, b,
			// "" and then six nulls, because the loop writes "" into the slot after the last entry
			// and stops. An empty history leaves every slot null.
			for (int i = 0; i < fileHistoryCount; i++) {
				files[i] = "";
				if (i == tempFiles.length) {
					break;
				}
				files[i] = tempFiles[i];
			}
		}
	}

	/**
	 * check Profile
	 *
	 */
	public void checkProFile() {
		File file = new File(FILENAME);
		if (file.exists()) {
			load();
		} else {
			createDefaultProFile();
		}
	}

	/**
	 * 生成缺省的配置文件
	 *
	 */
	public void createDefaultProFile() {
		// 创建一个缺省的配置：
		config = new Config();
		config.setFrmWidth(0);
		config.setFrmHeight(0);
		config.setFrmX(0);
		config.setFrmY(0);
		config.setMaxiumnStart(false);
		config.setMinimnuToTask(false);
		config.setBannerShow(true);
		config.setListShow(true);
		config.setCooksShow(true);
		config.setStatusBarShow(true);
		config.setEnableLogFile(true);
		config.setFontName("宋体");
		config.setFontSize(14);
		config.setFileHistoryCount(9);
		config.setFileHistory("");
		config.setSplitManager(0);
		// 存储到文件
		File file = new File(FILENAME);
		if (file.exists()) {
			file.delete();
		}
		// Writes the defaults at once, so the next start finds a file and goes through load.
		save();
	}

	/**
	 * 读取配置文件
	 *
	 */
	public void load() {
		if (config == null) {
			config = new Config();
		}
		try (FileInputStream fis = new FileInputStream(FILENAME)) {
			Properties pro = new Properties();
			pro.load(fis);
			// A missing or non-numeric integer property makes Integer.valueOf throw
			// NumberFormatException. That falls to the last catch and replaces the whole file with
			// defaults. Missing booleans read as false and missing strings as null, with no error.
			config.setFrmWidth(Integer.valueOf(pro.getProperty("FrmWidth")));
			config.setFrmHeight(Integer.valueOf(pro.getProperty("FrmHeight")));
			config.setFrmX(Integer.valueOf(pro.getProperty("FrmX")));
			config.setFrmY(Integer.valueOf(pro.getProperty("FrmY")));
			config.setFontSize(Integer.valueOf(pro.getProperty("FontSize")));
			config.setFileHistoryCount(Integer.valueOf(pro
					.getProperty("FileHistoryCount")));
			config.setSplitManager(Integer.valueOf(pro
					.getProperty("SplitManager")));

			config.setMaxiumnStart(Boolean.valueOf(pro
					.getProperty("MaxiumnStart")));
			config.setMinimnuToTask(Boolean.valueOf(pro
					.getProperty("minimnuToTask")));
			config.setBannerShow(Boolean.valueOf(pro.getProperty("BannerShow")));
			config.setListShow(Boolean.valueOf(pro.getProperty("ListShow")));
			config.setCooksShow(Boolean.valueOf(pro.getProperty("CookShow")));
			config.setStatusBarShow(Boolean.valueOf(pro
					.getProperty("StatusBarShow")));
			config.setEnableLogFile(Boolean.valueOf(pro
					.getProperty("enableLogFile")));
			config.setFontName(pro.getProperty("FontName"));
			config.setFileHistory(pro.getProperty("FileHistory"));
			config.setBookPath(pro.getProperty("BookPath"));
			config.setFavPath(pro.getProperty("FavPath"));

			fis.close();
		} catch (FileNotFoundException e) {
			// I/O errors only print the trace and keep whatever config already holds.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			createDefaultProFile();
		}
	}

	/**
	 * 保存配置文件
	 *
	 */
	public void save() {
		if (config == null) {
			return;
		}
		try (FileOutputStream fos = new FileOutputStream(FILENAME)) {
			Properties pro = new Properties();
			// Keys written here must match those read in load; the cooks flag, for example, is
			// stored under "CookShow".
			pro.setProperty("FrmWidth", "" + config.getFrmWidth());
			pro.setProperty("FrmHeight", "" + config.getFrmHeight());
			pro.setProperty("FrmX", "" + config.getFrmX());
			pro.setProperty("FrmY", "" + config.getFrmY());
			pro.setProperty("MaxiumnStart", "" + config.isMaxiumnStart());
			pro.setProperty("minimnuToTask", "" + config.isMinimnuToTask());
			pro.setProperty("BannerShow", "" + config.isBannerShow());
			pro.setProperty("ListShow", "" + config.isListShow());
			pro.setProperty("CookShow", "" + config.isCooksShow());
			pro.setProperty("StatusBarShow", "" + config.isStatusBarShow());
			pro.setProperty("enableLogFile", "" + config.isEnableLogFile());
			// Properties rejects null values, so a null font name, history, book path or favourite
			// path throws here, and the catch below prints it.
			pro.setProperty("FontName", config.getFontName());
			pro.setProperty("FontSize", "" + config.getFontSize());
			pro.setProperty("FileHistoryCount",
					"" + config.getFileHistoryCount());
			pro.setProperty("FileHistory", config.getFileHistory());
			pro.setProperty("SplitManager", "" + config.getSplitManager());
			pro.setProperty("BookPath", config.getBookPath());
			pro.setProperty("FavPath", config.getFavPath());

			pro.store(fos, "BamBoo Cook House Profile");
			fos.flush();
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存MainFrame的位置和大小到配置文件
	 *
	 */
	public void save(MainFrame mainFrame) {
		config.setFrmWidth(mainFrame.getWidth());
		config.setFrmHeight(mainFrame.getHeight());
		config.setFrmX(mainFrame.getX());
		config.setFrmY(mainFrame.getY());
		save();
	}

	/**
	 * 最近打开的文件添加
	 *
	 */
	public void addFile(String fileName) {
		String fh = config.getFileHistory();
		// Example: an empty history plus "a.bch" gives "a.bch;", trimmed to "a.bch"; adding
		// "b.bch" then gives "b.bch;a.bch". Names are not deduplicated or capped, and the files
		// array stays unchanged until updateRecentListModel runs.
		fh = fileName + ";" + fh;
		if (fh.substring(fh.length() - 1).equals(";")) {
			fh = fh.substring(0, fh.length() - 1);
		}
		config.setFileHistory(fh);
	}

	/**
	 * 返回最近打开的文件列表
	 * 
	 * @return files
	 */
	public String[] getFiles() {
		return files;
	}

	/**
	 * config property
	 */
	public void setConfig(Config config) {
		this.config = config;
	}

	public Config getConfig() {
		return config;
	}

	/**
	 * 得到文件列表
	 * 
	 * @return DefaultListModel
	 */
	public DefaultListModel getFileListModel() {
		return dlmFile;
	}

	/**
	 * 更新"我的目录"列表
	 * 
	 */
	public void updateMyBooksListModel() {
		// Reads through the static singleton, which is this same instance when it was created via
		// getInstance.
		String myBooksPath = cfgManager.getConfig().getBookPath();
		File myBooksDir = new File(myBooksPath);
		String[] fList = myBooksDir.list();
		String path = myBooksDir.getPath();
		// Cleared before the null check, so a missing or unreadable book folder shows an empty
		// list.
		dlmFile.removeAllElements();

		if (fList == null) {
			return;
		}
		for (String fname : fList) {
			// The name is lowercased only for the test. Any name containing ".bch" matches.
			File f = new File(path, fname);
			if ((f.isFile()) && !f.isHidden() && fname.toLowerCase().indexOf(".bch") != -1) {
				dlmFile.addElement(fname);
			}
		}
	}

	/**
	 * 更新"最近打开"列表
	 * 
	 */
	public void updateRecentListModel() {
		dlmFile.removeAllElements();
		String[] tmpFiles = config.getFileHistory().split(";");
		// Keeps only the first fileHistoryCount names, the newest ones since addFile prepends. For
		// example, twelve entries with count 9 keep the first nine.
		if (tmpFiles.length > config.getFileHistoryCount()) {
			String[] files = new String[config.getFileHistoryCount()];
			for (int i = 0; i < config.getFileHistoryCount(); i++) {
				files[i] = tmpFiles[i];
			}
			tmpFiles = files;
		}
		// Replaces the array returned by getFiles. An empty history splits into one empty string,
		// which is added as a blank row.
		files = tmpFiles;

		if (files != null) {
			for (String f : files) {
				if (f != null)
					dlmFile.addElement(f);
			}
		}
	}
}
