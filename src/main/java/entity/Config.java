/*
 * Plain holder for window geometry, startup and visibility switches, logging, font, file history,
 * a split value and two folder names. No setter checks its input, so any value, including a
 * negative size or a null name, is stored as given. Every field except bookPath and favPath starts
 * at Java's default: an unset width, height or font size reads 0, and an unset font name or
 * history reads null.
 */
package entity;

/**
 * 配置：由 ConfigManager 读写 BCHConfig.cfg
 */
public class Config {
	private int frmWidth;
	private int frmHeight;
	private int frmX;
	private int frmY;
	private boolean maxiumnStart;
	private boolean minimnuToTask;
	private boolean bannerShow;
	private boolean listShow;
	private boolean cooksShow;
	private boolean statusBarShow;
	private boolean enableLogFile;
	private String fontName;
	private int fontSize;
	/**
	 * Kept separately from fileHistory; nothing here ties this count to how many entries the
	 * history string holds.
	 */
	private int fileHistoryCount;
	/**
	 * Stored as one string; this class neither splits nor validates it.
	 */
	private String fileHistory;
	/**
	 * A plain int with no range check in this class.
	 */
	private int splitManager;
	private String bookPath = "My Cooks";
	private String favPath = "Favorite";

	public int getFrmWidth() {
		return frmWidth;
	}

	public void setFrmWidth(int frmWidth) {
		this.frmWidth = frmWidth;
	}

	public int getFrmHeight() {
		return frmHeight;
	}

	public void setFrmHeight(int frmHeight) {
		this.frmHeight = frmHeight;
	}

	public int getFrmX() {
		return frmX;
	}

	public void setFrmX(int frmX) {
		this.frmX = frmX;
	}

	public int getFrmY() {
		return frmY;
	}

	public void setFrmY(int frmY) {
		this.frmY = frmY;
	}

	public boolean isMaxiumnStart() {
		return maxiumnStart;
	}

	public void setMaxiumnStart(boolean maxiumnStart) {
		this.maxiumnStart = maxiumnStart;
	}

	public boolean isMinimnuToTask() {
		return minimnuToTask;
	}

	public void setMinimnuToTask(boolean minimnuToTask) {
		this.minimnuToTask = minimnuToTask;
	}

	public boolean isBannerShow() {
		return bannerShow;
	}

	public void setBannerShow(boolean bannerShow) {
		this.bannerShow = bannerShow;
	}

	public boolean isListShow() {
		return listShow;
	}

	public void setListShow(boolean listShow) {
		this.listShow = listShow;
	}

	public boolean isCooksShow() {
		return cooksShow;
	}

	public void setCooksShow(boolean cooksShow) {
		this.cooksShow = cooksShow;
	}

	public boolean isStatusBarShow() {
		return statusBarShow;
	}

	public void setStatusBarShow(boolean statusBarShow) {
		this.statusBarShow = statusBarShow;
	}

	public boolean isEnableLogFile() {
		return enableLogFile;
	}

	public void setEnableLogFile(boolean enableLogFile) {
		this.enableLogFile = enableLogFile;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getFileHistoryCount() {
		return fileHistoryCount;
	}

	public void setFileHistoryCount(int fileHistoryCount) {
		this.fileHistoryCount = fileHistoryCount;
	}

	public String getFileHistory() {
		return fileHistory;
	}

	public void setFileHistory(String fileHistory) {
		this.fileHistory = fileHistory;
	}

	public int getSplitManager() {
		return splitManager;
	}

	public void setSplitManager(int splitManager) {
		this.splitManager = splitManager;
	}

	public String getBookPath() {
		return bookPath;
	}

	public void setBookPath(String bookPath) {
		this.bookPath = bookPath;
	}

	public String getFavPath() {
		return favPath;
	}

	public void setFavPath(String favPath) {
		this.favPath = favPath;
	}
}
