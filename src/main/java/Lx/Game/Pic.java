/*
 * One image cache entry: a name key, the loaded Image or ActData, and whether it is temporary,
 * persistent or kept out of the list.
 */
package Lx.Game;

public class Pic
{

	public final static int	TYPE_TMP	= 0;	// 临时图片 会被释放
	public final static int	TYPE_PER	= 1;	// 常用图片 保持显示
	public final static int	TYPE_ONE	= 2;	// 独立图片(不会被加入到图片列表中)

	public final static int	T_IMG		= 0;
	public final static int	T_ACT		= 1;

	public Pic( String picName, Object picObj, int picType )
	{
		name = picName;
		pic = picObj;
		type = picType;
	}

	public String	name;

	public Object	pic;

	public int		type;
}
