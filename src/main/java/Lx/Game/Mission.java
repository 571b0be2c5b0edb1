/*
 * Tracks quests whose fixed data comes from rows of a FinalData table and whose progress lives in
 * script variables named "M" plus the quest id. Each variable holds a state through Win.GetValue
 * and SetValues and a progress count through GetState and SetState. InitData must run first, since
 * the other methods read data; accepted quests are listed in vMission, and GetMissionBound pays
 * rewards only for states OK or END.
 */
package Lx.Game;

import java.util.ArrayList;

public class Mission
{

	/**
	 * Each entry is an int[1] holding one quest id.
	 */
	public static ArrayList	vMission		= new ArrayList();		// 已经接受的任务
	public static FinalData	data;
	public static final byte	FORMAT_1	= 0;
	public static final byte	FORMAT_2	= 1;
	public static final byte	FORMAT_3	= 2;
	public static final byte	FORMAT_4	= 3;

	public static final byte	TYPE_1		= 0;
	public static final byte	TYPE_2		= 1;
	public static final byte	TYPE_3		= 2;

	public int					state;
	public int					missionID;								// 任务ID号
	public int					missionGroup;							// 任务组
	public int					npcObjID;								// 任务的目标
	public int					npcNum;									// 杀死个数
	public int					GameLevel;								// 任务难度
	public int					armNum;									// 任务支持人数
	public int					format;									// 0级任务 一次任务
	public int					type;
	public String				name;									// 任务名
	public String				description;							// 任务描述
	public int					price;									// 获得金钱
	public int					exp;									// 获得经验
	public int					skillp;									// 获得技能点

	public String				bound;									// 任务完成的报酬

	/**
	 * Reads columns 1 to 10 of row id and entry id of string tables 0 to 2.
	 */
	public Mission( int id )
	{
		missionID = id;
		missionGroup = data.GetValue( id, 1 );
		npcObjID = data.GetValue( id, 2 );
		npcNum = data.GetValue( id, 3 );
		GameLevel = data.GetValue( id, 4 );
		armNum = data.GetValue( id, 5 );
		format = data.GetValue( id, 6 );
		type = data.GetValue( id, 7 );
		price = data.GetValue( id, 8 );
		exp = data.GetValue( id, 9 ); // 经验
		skillp = data.GetValue( id, 10 ); // 技能点

		name = data.GetString( 0, id );
		description = data.GetString( 1, id );
		bound = data.GetString( 2, id );
	}

	public final String GetDescription()
	{
		String des = "";
		String objName = Plays.data.GetString( 0, npcObjID );
		des += "杀死{0" + npcNum + "}个{" + objName + "}|";
		des += description + "|";
		// Progress comes from the variable's state count while completion comes from its value,
		// e.g. 3 kills of 5 shows 进度:3/5.
		int value_ren = GetMissionValue( missionID );
		des += "{2进度:" + value_ren + "/" + npcNum + "}";
		if ( GetMissionState( missionID ) == MISSION_OK )
			des += " {4完成任务}";
		else
			des += " {4未完成}";

		return des;
	}

	public static void InitData( String dataFile )
	{
		data = new FinalData( dataFile );
		// Every row starts as MISSION_NULL, so quest ids are the row indices 0 to data.row-1.
		for ( int i = 0 ; i < data.row ; i++ )
			Win.Script_AddValue( "M" + i, MISSION_NULL );
	}

	public static int GetMissionOKNum()
	{
		int oknum = 0;
		for ( int i = 0 ; i < data.row ; i++ )
		{
			int value_ren = Win.GetValue( "M" + i );
			// Counts unclaimed and claimed completions, then overwrites Achieve.missionOKCount
			// with the total.
			if ( value_ren == MISSION_OK || value_ren == MISSION_END )
				oknum++;
		}

		Achieve.missionOKCount = oknum;
		return oknum;
	}

	public static String[] GetMissionName()
	{
		String[] ts = new String[vMission.size()];
		for ( int i = 0 ; i < vMission.size() ; i++ )
		{
			int[] tmID = (int[])vMission.get( i );
			ts[i] = data.GetString( 0, tmID[0] );
		}
		return ts;
	}

	public static void AddMission( int mID )
	{
		data.GetString( 0, mID );
		// Calling this twice for one id adds a second vMission entry.
		Win.SetValues( "M" + mID, MISSION_NO );// 接受任务 正在进行
		int[] misID =
		{
			mID
		};
		vMission.add( misID );
	}

	public static void DelMission( int mID )
	{
		for ( int i = 0 ; i < vMission.size() ; i++ )
		{
			int[] tmID = (int[])vMission.get( i );
			if ( tmID[0] == mID )
			{
				// Column 6 is the format; FORMAT_3 quests go back to MISSION_NULL, all others
				// become MISSION_END.
				if ( data.GetValue( mID, 6 ) == FORMAT_3 )
					Win.SetValues( "M" + mID, MISSION_NULL );
				else
					Win.SetValues( "M" + mID, MISSION_END );
				// i-- keeps the index on the element shifted into the freed slot, so every entry
				// for mID is removed.
				vMission.remove( i-- );
			}
		}
	}

	public static String GetMissionBoundTxt( int mID )
	{
		Mission miss = new Mission( mID );
		String txt = "";
		// The name is added only with the money line, so a quest with no money yields text
		// starting at "|".
		if ( miss.price > 0 )
			txt += miss.name + "|金钱:" + miss.price;

		if ( miss.exp > 0 )
			txt += "|经验值:" + miss.exp;

		if ( miss.skillp > 0 )
			txt += "|获得技能点:" + miss.skillp;

		return txt;
	}

	/**
	 * Returns 0 after paying rewards for a quest in state OK or END, or -1 with a message
	 * otherwise; the state is left unchanged here.
	 */
	public static int GetMissionBound( int mID )
	{
		int mState = GetMissionState( mID );
		if ( mState == MISSION_OK || mState == MISSION_END )
		{
			Mission miss = new Mission( mID );
			if ( miss.price > 0 )
			{
				Win.money += miss.price;
				MinMessage.AddMessage( "获得金钱 " + miss.price,
						0xFFFF00 );// 获得钱
			}

			if ( miss.exp > 0 )
			{
				Win.role.exp += miss.exp;
				MinMessage.AddMessage( "获得公共经验 " + miss.exp,
						0xFFF000 );// 获得经验
			}

			if ( miss.skillp > 0 )
			{
				Skill.skillPoint += miss.skillp;
				MinMessage.AddMessage( "获得技能点 " + miss.skillp,
						0x000FFF );
			}
			SoftMessage.AddMessage( "得到任务奖励" );
			// GetMissionOKNum later replaces this count with a full recount.
			Achieve.missionOKCount++;
		}
		else
		{
			Win.ShowMessage( "任务未完成!" );
			return -1;
		}

		return 0;
	}

	public static final int	MISSION_NULL	= 0;				// 未接受任务状态
	public static final int	MISSION_NO		= 1;				// 正在进行
	public static final int	MISSION_OK		= 2;				// 任务完成 未领取奖励
	public static final int	MISSION_END		= 3;				// 任务完成 已领取奖励

	public static int GetMissionState( int mID )
	{
		return Win.GetValue( "M" + mID );
	}

	public static int GetMissionValue( int mID )
	{
		return Win.GetState( "M" + mID );
	}

	public static void SetMissionState( int mID, int newState )
	{
		Win.SetValues( "M" + mID, newState );
	}

	public static void SetMissionValue( int mID, int value )
	{
		Win.SetState( "M" + mID, value );
	}

	/**
	 * Returns the first quest of the group, in row order, not yet MISSION_END, or -1 when none is
	 * left or the group is empty.
	 */
	public static int GetNextMissionID( int groupID )
	{
		int[] gIDList = GetMissionGroup( groupID );
		int unID = GetMissionUnOKID( gIDList );
		return unID;
	}

	public static int[] GetMissionGroup( int groupID )
	{
		ArrayList tv = new ArrayList();
		for ( int i = 0 ; i < data.row ; i++ )
		{
			if ( data.GetValue( i, 1 ) == groupID )
			{
				int[] tb =
				{
					i
				};
				tv.add( tb );
			}
		}
		int[] tc = new int[tv.size()];
		for ( int i = 0 ; i < tc.length ; i++ )
		{
			int[] ta = (int[])tv.get( i );
			tc[i] = ta[0];
		}
		return tc;
	}

	public static int GetMissionUnOKID( int[] groupList )
	{
		if ( groupList != null )
		{
			for ( int i = 0 ; i < groupList.length ; i++ )
			{
				int mID = groupList[i];
				if ( GetMissionState( mID ) != MISSION_END )
					return mID;
			}
			return -1;
		}
		return -1;
	}
}
