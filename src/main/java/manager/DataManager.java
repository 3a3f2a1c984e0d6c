package manager;

import entity.Food;
import entity.SearchCondition;
import entity.Type;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

/**
 * 数据和显示管理器，用于管理文档中的数据，例如添加菜、菜谱等，以及根据功能完成数据的获取以在界面中显示
 */
public class DataManager {
	private ManagerCenter center;
	private DocumentManager docManager;
	private SearchCondition searchCondition = SearchCondition.ByName;//搜索条件
	private DefaultListModel dlmType;
	private DefaultListModel dlmCook;
	private DefaultListModel dlmRecent;
	private Type selectedType;
	private Food selectedFood;
	
	public DataManager(ManagerCenter center) {
		this.center = center;
		dlmType = new DefaultListModel();
		dlmCook = new DefaultListModel();
		dlmRecent = new DefaultListModel();
	}
	
	/**
	 * 获取搜索条件
	 * @return 返回搜索条件
	 */
	public SearchCondition getSearchCondition () {
		return searchCondition;
	}
	
	/**
	 * 设置搜索条件
	 * @param condition
	 */
	public void setSearchCondition (SearchCondition condition) {
		searchCondition = condition;		
	}
	
	/**
	 * 将一个菜谱种类集合转换成DefaultListModel类型，并更新与显示数据有关联的dlmType
	 * @param types 需要转换的菜谱类型集合
	 */
	public void updateTypeListModel(List<Type> types) {
		updateTypeListModel(dlmType, types);
	}
	
	/**
	 * 将一个菜谱种类集合转换成DefaultListModel类型
	 * @param types 需要转换的菜谱类型集合
	 * @param dlm 要转换成的DefaultListModel
	 */
	public void updateTypeListModel(DefaultListModel dlm, List<Type> types) {
		//首先移除所有原来的元素
		dlm.removeAllElements();
		for(Type type : types) {
			dlm.addElement(type);
		}
	}
	
	
	/**
	 * 更新指定的菜谱类型的内容
	 * @param newType 用于存储新的菜谱类型内容
	 * @param index 指定的菜谱类型的索引值，即要更新的菜谱类型
	 * @return 布尔值，是否更新成功
	 */
	public boolean updateType(List<Type> types, Type newType, int index) {
		//判断类型名字是否重复
		for(int i=0; i<types.size(); i++) {
			// The entry being updated is skipped, so keeping a type's own name is not a clash. The
			// comparison is case-sensitive.
			if(types.get(i).getName().equals(newType.getName()) && i!=index)
				return false;
		}
		
		// Only the name and intro are copied. The stored type keeps its id and position.
		Type type = types.get(index);
		
		//对类型进行更新
		type.setName(newType.getName());
		type.setIntro(newType.getIntro());
		
		return true;
	}

	/**
	 * 通过编号寻找菜谱中的类型
	 * @param id 需要查询菜谱类型的编号
	 * @return 对应的类型，若找不到，返回null
	 */
	public Type getTypeById(int id) {
		
		// This searches the book's type list, not dlmType.
		for(Type type : center.getDocumentManager().getBook().getTypes()) {
			if(type.getId() == id)
				return type;
		}
		
		return null;	
	}
	
	/**
	 * 获取下一个菜品
	 * @param food 对应的菜品
	 * @return 返回下一个菜品，如果不存在，返回null
	 */
	public Food getNextFood(DefaultListModel dlm, Food food) {
		for(int i=0; i<dlm.size(); i++) {
			Food f = (Food)dlm.get(i);
			// Foods are matched by id, not identity. Null is returned when the food is last or
			// absent.
			if(f.getId() == food.getId() && i!=dlm.size()-1) {
				return (Food)dlm.get(i+1);
			}
		}
		
		return null;
	}
	
	/**
	 * 获取上一个菜品
	 * @param food 对应的菜品
	 * @return 返回上一个菜品，如果不存在，返回null
	 */
	
	public Food getPrevFood(DefaultListModel dlm, Food food) {
		for(int i=0; i<dlm.size(); i++) {
			Food f = (Food)dlm.get(i);
			// Null is returned when the food is first or absent.
			if(f.getId() == food.getId() && i!=0) {
				return (Food)dlm.get(i-1);
			}
		}
		
		return null;
	}
	
	/**
	 * 添加一个菜谱类型
	 * @param newType 需要添加的菜谱类型
	 * @return 布尔值，是否成功
	 */
	public boolean addType(List<Type> types, Type newType) {
		//判断类型是否重复
		for(Type type : types) {
			if(type.getName().equals(newType.getName()))
				return false;
		}
		//不重复，才会进行添加操作
		types.add(newType);
		
		return true;
	}
	
	/**
	 * 通过编号和修改标志删除一个指定的菜谱类型，同时导致关联的菜被删除
	 * @param id 被删除的菜谱类型的编号
	 * @param sync 是否同步修改标志
	 */
	
	public void deleteType(DefaultListModel dlm, int id, boolean sync) {
		for(int i=0; i<dlm.getSize(); i++) {
			Type t = (Type)dlm.getElementAt(i);
			if(t.getId() == id) {
				// Index i in the model is taken to be index i in the book's type list, so both
				// must hold types in the same order. Foods of the type are deleted whether or not
				// sync is set.
				dlm.remove(i);
				if(sync)//同步操作才移除
					center.getDocumentManager().getBook().getTypes().remove(i);
				//移除类型的同时，需要将关联的菜删除
				deleteFoodByType((t.getId()));
			}
		}
	}
	public void deleteType(List<Type> types, int id) {
		//遍历所有的菜谱类型
		for (int index=0; index< types.size(); index++) {
			Type type = types.get(index);
			
			if(type.getId() == id)
				types.remove(index);
		}
	}
	/**
	 * 上移一个菜谱类型
	 * @param selectedType 被移动的菜谱类型
	 */
	public void moveTypeUp(List<Type> types, Type selectedType) {
		if(selectedType == null) {
			return;
		}
		//首先找到被移动的菜谱类型的位置
		for(int i=0; i<types.size(); i++) {
			Type t = types.get(i);
			if(t.getId() == selectedType.getId() && i!=0) {
				Type.exchange(types.get(i-1), t);
			}
		}
	}
	/**
	 * 下移一个菜谱类型
	 * @param selectedType 被移动的菜谱类型
	 */
	public void moveTypeDown(List<Type> types, Type selectedType) {
		if(selectedType == null) {
			return;
		}
		//首先找到被移动的菜谱类型的位置
		for(int i=0; i<types.size(); i++) {
			Type t = types.get(i);
			if(t.getId() == selectedType.getId() && i+1<types.size()) {
				Type.exchange(types.get(i+1), t);
				return; // 否则换到下一格后又被找到，一直移到最后
			}
		}
	}
	
	/**
	 * 根据Id决定对菜谱类型进行添加还是更新操作
	 * @param type 需要添加或更新的菜谱类型
	 * @return 布尔值，是否操作成功
	 */
	public boolean saveTypeToList(List<Type> types, Type type) {
		//遍历所有的菜谱类型
		for(int index=0; index<types.size(); index++) {
			Type t = types.get(index);
			// Matching is by id: a known id is updated in place, an unknown id is appended, and
			// either can fail on a duplicate name.
			if(t.getId() == type.getId())//找到对应的id值的菜谱类型
				return updateType(types, type, index);//执行更新操作
		}
		
		//没找到，那么就是要执行添加操作
		return addType(types, type);
	}
	
	/**
	 * 根据名字查询相关的菜谱类型
	 * @param name 需要查询的关键词
	 * @return 返回相关的菜谱类型集合
	 */
	public  List<Type> getTypesByName(List<Type> types, String name) {
		List<Type> resultTypes = new ArrayList<Type>();
		//遍历所有的菜谱类型
		for(int index=0; index<types.size(); index++) {
			//如果当前的菜谱类型名不存在关键词，那么不添加
			if(types.get(index).getName().indexOf(name) == -1)
				continue;
			else
				resultTypes.add(types.get(index));
		}
		return resultTypes;
	}
	
	/**
	 * 获取关联自菜谱种类数据的DefaultListModel
	 * @return 返回关联的DefaultListModel
	 */
	public DefaultListModel getTypeListModel() {
		return dlmType;
	}
	
	/**
	 * 设置被选中的菜谱类型
	 * @param selectedType 被选中的菜谱类型
	 */
	public void setSelectedType(Type selectedType) {
		this.selectedType = selectedType;
	}
	
	/**
	 * 获取被选中的菜谱类型
	 * @return 返回被选中的菜谱类型
	 */
	public Type getSelectedType() {
		return selectedType;
	}
	
	/**
	 * 获取当前选中的菜品，该菜品表示当前在显示的菜品
	 * @return 返回被选中的菜品，如果当前类别下不存在菜品，返回null
	 */
	public Food getSelectedFood() {
		return selectedFood;
	}
	
	/**
	 * 设置当前选中的菜品，表示现在需要显示的菜品
	 * @param selectedFood 需要显示的菜品
	 */
	public void setSelectedFood(Food selectedFood) {
		this.selectedFood = selectedFood;
	}
	
	/**
	 * 通过类型Id查询相关的菜谱种类名称
	 * @param id 需要查询的类型Id
	 * @return 相关的类型名称，如果找不到，返回null
	 */
	public String getTypeNameById(List<Type> types, int id) {
		for(Type type : types) {
			if(type.getId() == id)
				return type.getName();
		}
		
		return null;
	}
	
	/**
	 * 新增一道菜
	 * @param food 需要新增的菜品
	 * @return  一个boolean值，代表是否已经存在相同的菜品
	 */
	public boolean newFood(Food food) {
		this.docManager = center.getDocumentManager();
		List<Food> foods = docManager.getBook().getFoods();
		//遍历菜品，判断名字是否重复，两道菜名字不能相同
		for(Food f : foods) {
			// Names must be unique across the book; equals is case-sensitive.
			if(f.getName().equals(food.getName())) {
				return false;//菜名重复则返回false
			}
		}
		foods.add(food);//把新菜加入到菜列表中
		
		//下面是一些更新的属性修改
		docManager.setModify(true);//修改了信息，要设置一下
		// The food model is refilled with the selected type's foods, as a click on that type gives.
		updateFoodListModel(selectedType == null ? null : getFoodsByType(selectedType));//这里把新菜添加到里面的关联数据
		
		center.setMessage("记录新增完毕！");
		return true;
	}
	
	/**
	 * 修改一道菜
	 * @param oldFood 原始的菜
	 * @param newFood 修改后的菜 
	 * @return  一个boolean值，如果修改后的菜名和其他菜的菜名重复，那么不修改
	 */
	public boolean modifyFood(Food newFood, Food oldFood) {
		DocumentManager docManager = center.getDocumentManager();
		List<Food> foods = docManager.getBook().getFoods();
		//遍历菜品，判断名字是否重复，两道菜名字不能相同
		for(Food f : foods) {
			// The name must be unique among all other foods. The food with oldFood's id may keep
			// its own name.
			if(f.getName().equals(newFood.getName()) && f.getId() != oldFood.getId()) {
				return false;//菜名重复则返回false
			}
		}
		
		//菜的名字不重复，更新菜的信息
		for(Food f : foods) {
			// All fields are copied onto the stored object and its id is left unchanged, so
			// references held elsewhere see the new values.
			if(f.getId() == oldFood.getId()) {
				f.setName(newFood.getName());
				f.setTypeId(newFood.getTypeId());
				f.setTaste(newFood.getTaste());
				f.setGrade(newFood.getGrade());
				f.setMaterial(newFood.getMaterial());
				f.setMethod(newFood.getMethod());
				f.setIntro(newFood.getIntro());
				f.setRecommend(newFood.isRecommend());
				f.setImageURL(newFood.getImageURL());
				f.setImage(newFood.getImage());
			}
		}
		//下面是一些更新的属性修改
		docManager.setModify(true);//修改了信息，要设置一下
		center.setMessage("记录已更新完毕！");
		
		return true;
	}
	
	/**
	 * 通过Id删除一个菜谱
	 * @param id 需要删除的菜谱Id
	 */
	public void deleteFood(int id) {
		List<Food> foods = center.getDocumentManager().getBook().getFoods();
		//遍历全部的菜品
		for(int i=0; i<foods.size(); i++) {
			Food food = foods.get(i);
			if(food.getId() == id)
				foods.remove(i);
		}
		
		center.setMessage("记录删除成功！");
		//数据已经修改，要更改文档的修改状态
		center.getDocumentManager().setModify(true);
	}
	
	/**
	 * 删除某一类型下的所有菜谱
	 * @param typeId
	 */
	public void deleteFoodByType(int typeId) {
		List<Food> foods = center.getDocumentManager().getBook().getFoods();
		//遍历全部的菜品
		for(int i=0; i<foods.size(); ) {
			Food food = foods.get(i);
			if(food.getTypeId() == typeId)
				foods.remove(i);
			else
				i++;
		}
		
	}
	
	/**
	 * 通过类型查询相关的菜品集合
	 * @param type 需要查询的类型
	 * @return 返回相应类型下的菜品
	 */
	public List<Food> getFoodsByType(Type type){
		List<Food> foods = center.getDocumentManager().getBook().getFoods();
		//定义一个集合，用于存储符合条件的菜品
		List<Food> tFoods = new ArrayList<Food>();
		for (Food food: foods) {
			if(food.getTypeId() == type.getId())
				tFoods.add(food);//符合条件则加入
		}
		return tFoods;
	}
	/**
	 * 获取最近添加的菜品
	 * @param num 获取的数量
	 * @return  符合要求的菜品集合，如果没有，返回null
	 */
	public List<Food> getFoodsByLast(int num){
		List<Food> foods = center.getDocumentManager().getBook().getFoods();
		if(foods.size() == 0)
			return null;
		//符合要求的数量
		List<Food> list = new ArrayList<Food>();
		// The foods are walked from the end, so the newest come first. count runs from 1 to num
		// inclusive, giving at most num foods. For example, with 5 foods and num 3, indices 4, 3
		// and 2 are taken. A num of zero or less gives an empty list; an empty book gives null.
		for (int i=foods.size()-1, count=1 ; i>=0 && count<=num; count++, i--) {
			list.add(foods.get(i));
		}
		return list;
	}
	
	/**
	 * 获取评分最高的几道菜品
	 * @param num 需要获取菜品的数量
	 * @return 返回符合条件的几道菜品
	 */
	public List<Food> getFoodsByHight(int num){
		Food[] objs = sortFoodsByGrade();
		// num is clamped so the loop cannot index past the sorted array. A negative num gives an
		// empty list.
		if(num > objs.length)
			num = objs.length;
		//符合条件的菜品
		List<Food> list = new ArrayList<Food>();
		for(int i=0; i<num; i++) {
			list.add(objs[i]);
		}
		return list;
	}
	/**
	 * 根据每个菜的评分进行排序
	 * @return  评分由高到低的菜品组
	 */
	public Food[] sortFoodsByGrade(){
		List<Food> foods = center.getDocumentManager().getBook().getFoods();
		//将集合转为数组
		Food[] objs = new Food[foods.size()];
		for(int i=0; i<foods.size(); i++) {
			objs[i] = foods.get(i);
		}
		
		//冒泡排序从大到小
		Food temp = null;
		// Bubble sort from highest to lowest grade: n passes over adjacent pairs. The strict <
		// leaves equal grades in their original order. For example, grades 3, 5, 4 become 5, 4, 3.
		for(int j=0; j<objs.length; j++) {
			for(int i=0; i<objs.length-1; i++) {
				if(objs[i].getGrade() < objs[i+1].getGrade()) {
					temp = objs[i];
					objs[i] = objs[i+1];
					objs[i+1] = temp;
				}
			}
		}
		return objs;
	}
	
	/**
	 * 根据推荐与否的情况查询菜品
	 * @param num 需要获取的菜品数量
	 * @return 满足要求的菜品
	 */
	public List<Food> getFoodsByRecommend(int num){
		List<Food> foods = center.getDocumentManager().getBook().getFoods();
		if(foods.size() == 0)
			return null;
		int count = 1;
		//符合条件的菜品数量
		List<Food> list = new ArrayList<Food>();
		// count only rises on recommended foods, so non-recommended ones do not use up the quota.
		// No recommended foods gives an empty list, but an empty book gives null.
		for(int i=foods.size()-1; i>=0 && count<=num; i--) {
			Food food = foods.get(i);
			if(food.isRecommend()) {
				list.add(foods.get(i));
				count++;//成功找到一个菜，count加1
			}
		}
		return list;
	}
	
	/**
	 * 根据关键词进行查询
	 * @param name 需要查询的关键词
	 * @return 返回符合条件的菜品
	 */
	public List<Food> getFoodByName(String name){
		List<Food> foods = center.getDocumentManager().getBook().getFoods();
		//符合条件的菜品
		List<Food> list = new ArrayList<Food>();
		for(Food food : foods) {
			if(food.getName().indexOf(name) != -1) {
				list.add(food);
			}
		}
		return list;
	}

	/**
	 * 根据口味进行查询
	 * @param taste 需要查询的口味
	 * @return 返回相应口味下的菜品
	 */
	public List<Food> getFoodByTaste(String taste){
		List<Food> foods = center.getDocumentManager().getBook().getFoods();
		//符合条件的菜品
		List<Food> list = new ArrayList<Food>();
		for(Food food : foods) {
			if(food.getTaste().indexOf(taste) != -1) {
				list.add(food);
			}
		}
		return list;
	}
	
	/**
	 * 根据用料进行查询
	 * @param material 需要查询的用料
	 * @return 返回相应用料下的菜品
	 */
	public List<Food> getFoodByMaterial(String material){
		List<Food> foods = center.getDocumentManager().getBook().getFoods();
		//符合条件的菜品
		List<Food> list = new ArrayList<Food>();
		for(Food food : foods) {
			if(food.getMaterial().indexOf(material) != -1) {
				list.add(food);
			}
		}
		return list;
	}
	
	/**
	 * 根据评分进行查询
	 * @param grade 需要查询的评分
	 * @return 返回相应评分下的菜品
	 */
	public List<Food> getFoodByGrade(float grade){
		List<Food> foods = center.getDocumentManager().getBook().getFoods();
		//符合条件的菜品
		List<Food> list = new ArrayList<Food>();
		for(Food food : foods) {
			// This is exact float equality, so "4.5" matches only foods graded exactly 4.5.
			if(food.getGrade() == grade) {
				list.add(food);
			}
		}
		return list;
	}
	
	/**
	 * 根据菜品的Id进行查询
	 * @param id 需要查询的菜品Id
	 * @return 成功查询到菜品，返回菜品，否则返回null
	 */
	public Food getFoodById(int id) {
		List<Food> foods = center.getDocumentManager().getBook().getFoods();
		for(Food food : foods) {
			if(food.getId() == id)
				return food;
		}
		return null;
	}
	
	/**
	 * 获取关联自菜品集合的DefaultListModel
	 * @return DefaultListModel实例
	 */
	public DefaultListModel getFoodListModel() {
		return dlmCook;
	}

	/**
	 * 更新关联自菜品集合的DefaultListModel ,实际上就是完成菜品集合到DefaultListModel的转换
	 * @param foods 菜品集合
	 */
	public void updateFoodListModel(List<Food> foods) {
		//首先移除所有原来存在的元素
		dlmCook.removeAllElements();
		// A null list just leaves the model empty.
		if(foods != null) {
			for(Food f : foods) {
				dlmCook.addElement(f);
			}
		}
	}
	
	/**
	 * 获取收藏的前几道菜
	 * @param total 总共需要多少道菜
	 * @return 收藏的total道菜
	 */
	public List<Food> getFavorteList(int total){
		//首选更新一次收藏
		center.getDocumentManager().updateFavorite();
		List<Food> list = new ArrayList<Food>();
		//如果返回的菜品数量大于实际已有的数量，那么只会获取已有数量的菜品
		if(total > center.getDocumentManager().getFavoriteIdList().size()) {
			total = center.getDocumentManager().getFavoriteIdList().size();
		}
		for(int i=0; i<total; i++) {
			Food food = getFoodById(center.getDocumentManager().getFavoriteIdList().get(i));
			list.add(food);
		}
		return list;
	}

	/**
	 * 根据搜索条件查询相关的菜品
	 * @param key 需要查询的关键词
	 * @param condition 搜索条件
	 * @return 根据条件查询到的符合条件的菜品集合
	 */
	public List<Food> searchFoods(String key, SearchCondition condition) {
		//查询的结果菜品集合
		List<Food> list = new ArrayList<Food>();
		
		switch(condition) {
			case ByName:
				list = this.getFoodByName(key);
				break;
			case ByMaterial:
				list = this.getFoodByMaterial(key);
				break;
			case ByTaste:
				list = this.getFoodByTaste(key);
				break;
			case ByGrade:
				//需要将字符串转换为 float
				float grade;
				try {
					// A key that is not a number gives an empty list, like every other condition
					// that finds nothing. A null condition throws NullPointerException at the
					// switch.
					grade = Float.parseFloat(key);
					list = this.getFoodByGrade(grade);
				} catch(NumberFormatException e) {
					System.out.println("转换错误，无法继续搜索");
				}
				break;
		}	
		
		return list;
	}
	
	/**
	 * 更新最近打开的文档列表，DefaultListModel
	 */
	public void updateRecentFileListModel() {
		//获取配置管理器保存的最近打开过的文件
		String[] files = center.getConfigManager().getFiles();
		// A null file array leaves the existing recent list as it is, without clearing it.
		if(files == null) { //不存在最近打开的文件
			return;
		}
		//首先删除所有的元素
		dlmRecent.removeAllElements();
		
		//添加最近打开的文件到列表集合中
		for(int i=0; i<files.length; i++) {
			// Null entries, empty strings and the literal text "null" are skipped.
			if(files[i] != null && !files[i].equals("") && !files[i].equals("null")) {
				dlmRecent.addElement(files[i]);
			}
		}
	}
}
