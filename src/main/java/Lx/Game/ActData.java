/*
 * Decodes a binary animation file into image names, source rectangles, frames that place those
 * rectangles, actions that list frame indices, and per-frame menu items. SetAction reads the
 * sections in one pass in a fixed order: rectangles, frames, actions, then menus. Each frame's
 * parts and each action's frames refer back by index to the earlier arrays. The format version,
 * taken from the fourth header byte, decides which optional fields are present.
 */
package Lx.Game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;

import u3d.cls.GameMain;

public class ActData {	
	public Rection[] rect;
	public Frame[] frame;
	public Action[] action;
	public MenuItem[] menu;
	public String[] imgList;
	public static final String fileVer="LXA2";
	public ActData(){}
	public ActData(byte[] data,String name){
		SetAction(data,name);
	}
	public final void SetAction(byte[] data,String name) 
	{
		try { 
	    ByteArrayInputStream bos = new ByteArrayInputStream(data); 
	    DataInputStream dos = new DataInputStream(bos); 	    
		    byte[] ver=new byte[4];
		    ver[0]=data[0];
		    ver[1]=data[1];
		    ver[2]=data[2];
		    ver[3]=data[3];
		    // The version is the ASCII digit in the fourth byte, so a header ending in '2' gives 2
		    // and one ending in '3' gives 3.
		    int verision=data[3]-'0';
		    GameMain.byteToString(ver);
	    	// From version 2 on, the header bytes and the string after them are consumed and
	    	// discarded before the image list; for lower versions nothing is skipped, so the
	    	// rectangle count is read from the first two bytes.
	    	if (verision>=2){
	    		dos.read(ver,0,ver.length);
	    		dos.readUTF();
	    		int imgNum=dos.readShort();	    		
	    		imgList=new String[imgNum];
	    		for(int i=0;i<imgNum;i++){
	    			imgList[i]=dos.readUTF();
	    		}
	    	}	    	
	    	// Counts are signed big-endian 16-bit values read by DataInputStream.
	    	int rectCount=dos.readShort();
	    	rect=new Rection[rectCount];
		    for(int i=0;i<rect.length;i++){
		    	rect[i]=new Rection();
		    	rect[i].x=dos.readShort();
		    	rect[i].y=dos.readShort();
		    	rect[i].w=dos.readShort();
		    	rect[i].h=dos.readShort();
	    		if (verision>=2){rect[i].imgID=dos.readByte();}
		    }
		    int frameCount=dos.readShort();
		    frame=new Frame[frameCount];
		    for(int i=0;i<frame.length;i++){
		    	int frameRectCount=dos.readShort();
		    	frame[i]=new Frame();
		    	// Each frame carries a blue and a red rectangle before its parts.
		    	frame[i].blue.x=dos.readShort();
		    	frame[i].blue.y=dos.readShort();
		    	frame[i].blue.w=dos.readShort();
		    	frame[i].blue.h=dos.readShort();
		    	frame[i].red.x=dos.readShort();
		    	frame[i].red.y=dos.readShort();
		    	frame[i].red.w=dos.readShort();
		    	frame[i].red.h=dos.readShort();
		    	for(int j=0;j<frameRectCount;j++){
		    		int rID=dos.readShort();
		    		int fx=dos.readShort();
		    		int fy=dos.readShort();
		    		int fl=dos.readShort();
		    		int sw=0,sh=0,rot=0,alp=100,cor=0;
			    	// Scale, rotation, alpha and colour exist only above version 2; older data
			    	// gets zero for these, except alpha, which defaults to 100.
			    	if (verision>2){
			    		sw=dos.readShort();
			    		sh=dos.readShort();
			    		rot=dos.readShort();
			    		alp=dos.readByte();
			    		cor=dos.readInt();
			    	}
		    		FrameRect fr=new FrameRect(rID, fx, fy, fl,sw,sh,rot,alp,cor);
		    		frame[i].rectList.add(fr);
		    	}
		    }
		    int actCount=dos.readShort();
		    action=new Action[actCount];
		    for(int i=0;i<action.length;i++){
		    	action[i]=new Action();
		    	action[i].frameID=new int[dos.readShort()];
		    	for(int j=0;j<action[i].frameID.length;j++){
		    		action[i].frameID[j]=dos.readShort();
		    	}
		    }
	    	// Menu blocks follow the actions, one count per frame in frame order; menuList is
	    	// created only for frames with at least one item.
	    	if (verision>=2){
			    for(int i=0;i<frame.length;i++){
					int menuNum=dos.readShort();
					if (menuNum>0){frame[i].menuList =new ArrayList();}
					for(int j=0;j<menuNum;j++){
						MenuItem item=new MenuItem();
						item.menuName=dos.readUTF();
						item.scriptValueName=dos.readUTF();
						item.type=dos.readShort();
						item.rect=new Rection();
				    	item.rect.x=dos.readShort();
				    	item.rect.y=dos.readShort();
				    	item.rect.w=dos.readShort();
				    	item.rect.h=dos.readShort();
				    	item.link[0]=dos.readShort();
				    	item.link[1]=dos.readShort();
				    	item.link[2]=dos.readShort();
				    	item.link[3]=dos.readShort();
				    	// A link set of all zeros is stored as four -1 values.
				    	if (item.link[0]==0 && item.link[1]==0 && item.link[2]==0 && item.link[3]==0){
				    		item.link[0]=-1;
				    		item.link[1]=-1;
				    		item.link[2]=-1;
				    		item.link[3]=-1;
				    	}
				    	if (item.menuName.equals("-1")){ item.lay=-1; }
				    	frame[i].menuList.add(item);
					}
			    }
	    	}
		    dos.close(); 
		} 
		catch (Exception e) { 
			 GameMain.dy(e.toString());
		} 
	}	
}
