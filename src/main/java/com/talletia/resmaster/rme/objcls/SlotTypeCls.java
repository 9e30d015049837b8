/*
 * Rebuilds a slot's display name from its position and the model of the card in it, and writes
 * that name back to RME_SLOT. extraFresh runs a chain of single-row lookups through RMEBaseDao:
 * slot to card, card to card model, then slot to position. Each lookup is filtered to rows whose
 * DELETE_STATE is 0. One dao instance serves every query and the final update, and it is cleaned
 * up in a finally block on whichever path the method leaves by.
 */
package com.talletia.resmaster.rme.objcls;

import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.extrafresh.IExtraFreshObj;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.List;

public class SlotTypeCls implements IExtraFreshObj
{

	
	/**
	 * Returns 1 once the update has been issued. Returns 0 when a card is found but its card model
	 * row is not, or when the position is null, and in both of those cases the name is left
	 * unchanged. Only the first row of each lookup is used.
	 */
	public int extraFresh(String obj_id)
	{
		Debug.println("-- RME SlotTypeCls  extraFresh Buiz --");

		RMEBaseDao dao = new RMEBaseDao();
		try
		{
			//1.通过槽位的Obj_id，获取当前的卡类型信息
			//1.1获取cardID
			String cardID="";
			String cardModelID="";
			String cardModel="";
			ValueModel vmodel= new ValueModel("RME_SLOT_CARD");
			vmodel.setKeyFieldValue("SLOT_ID",obj_id);
			vmodel.setkeyFieldoperValue("SLOT_ID","=");
			vmodel.setlinkedcondition("SLOT_ID","AND");
			vmodel.setKeyFieldValue("DELETE_STATE","0");
			vmodel.setkeyFieldoperValue("DELETE_STATE","=");
			vmodel.appendResultField("CARD_ID");
			List vec = dao.getModel(vmodel);
			// If the slot has no live card row, cardModel stays empty and the name becomes the
			// position alone.
			if(vec.size()>0)
			{
				ValueModel valueModel = (ValueModel) vec.get(0);
				cardID = valueModel.getFieldValue("CARD_ID").toString();
				if(cardID !=null)
				{
					Debug.println("--cardID:"+cardID);
					//1.2获取cardModelID
					ValueModel vmodel1= new ValueModel("RME_CARD");
					vmodel1.setKeyFieldValue("CARD_ID",cardID);
					vmodel1.setkeyFieldoperValue("CARD_ID","=");
					vmodel1.setlinkedcondition("CARD_ID","AND");
					vmodel1.setKeyFieldValue("DELETE_STATE","0");
					vmodel1.setkeyFieldoperValue("DELETE_STATE","=");
					vmodel1.appendResultField("CARD_MODEL_ID");
					List vec1 = dao.getModel(vmodel1);
					if(vec1.size()>0)
					{
						ValueModel valueModel1 = (ValueModel) vec1.get(0);
						cardModelID = valueModel1.getFieldValue("CARD_MODEL_ID").toString();
						if(cardModelID !=null)
						{
							Debug.println("--cardModelID:"+cardModelID);
						}
						//1.3获取cardModel
						ValueModel vmodel2= new ValueModel("RME_CARD_MODEL");
						vmodel2.setKeyFieldValue("CARD_MODEL_ID",cardModelID);
						vmodel2.setkeyFieldoperValue("CARD_MODEL_ID","=");
						vmodel2.setlinkedcondition("CARD_MODEL_ID","AND");
						vmodel2.setKeyFieldValue("DELETE_STATE","0");
						vmodel2.setkeyFieldoperValue("DELETE_STATE","=");
						vmodel2.appendResultField("CARD_MODEL");
						List vec2 = dao.getModel(vmodel2);
						if(vec2.size()>0)
						{
							ValueModel valueModel2 = (ValueModel) vec2.get(0);
							cardModel = valueModel2.getFieldValue("CARD_MODEL").toString();
							if(cardModel !=null)
							{
								Debug.println("--cardModel:"+cardModel);
							}
						}
						else
						{
							return 0;
						}
					}
				}
			}
			//2.获取当前槽位的位置，并更新槽位名称（SLOT_NAME=位置 + “-” + Card_model）
			//2.1获取槽位位置
			ValueModel vmodel3= new ValueModel("RME_SLOT");
			vmodel3.setKeyFieldValue("SLOT_ID",obj_id);
			vmodel3.setkeyFieldoperValue("SLOT_ID","=");
			vmodel3.setlinkedcondition("SLOT_ID","AND");
			vmodel3.setKeyFieldValue("DELETE_STATE","0");
			vmodel3.setkeyFieldoperValue("DELETE_STATE","=");
			vmodel3.appendResultField("POSITION");
			List vec3 = dao.getModel(vmodel3);
			String slotPos="";
			if(vec3.size()>0)
			{
				ValueModel valueModel3 = (ValueModel) vec3.get(0);
				slotPos = valueModel3.getFieldValue("POSITION").toString();
				if(slotPos == null)
				{
					return 0;
				}
				else
				{
					// Left-pads the position with zeros to at least two characters, so position 3
					// becomes "03" while 12 stays "12".
					while(slotPos.length()<2)
					{
						slotPos = "0"+slotPos;
					}
				}
			}
			//3.将SLOT_NAME更新到数据库中
			String slotName="";;
			// With no card model the name is just the padded position; otherwise position 3 with
			// card model M1 gives "03-M1".
			if(cardModel.compareTo("") == 0)
			{
				slotName = slotPos;
			}
			else
			{
				slotName = slotPos + "-" + cardModel;
			}
			ValueModel vmodel4= new ValueModel("RME_SLOT");
			// The update is keyed on SLOT_ID alone and sets only SLOT_NAME.
			vmodel4.setKeyFieldValue("SLOT_ID",obj_id);
			vmodel4.setkeyFieldoperValue("SLOT_ID","=");
			vmodel4.setlinkedcondition("SLOT_ID","AND");
			vmodel4.setFieldValue("SLOT_NAME",slotName);
			dao.updateModel(vmodel4);
			
			return 1;
			
		}
		finally
		{
			// Runs on every exit, including the early returns and any exception thrown by the dao.
			dao.cleanUp();
		}
	}

	/**
	 * Runs one refresh for a fixed slot ID and discards the return value.
	 */
	public static void main(String[] args)
	{
		SlotTypeCls cls = new SlotTypeCls();
		int ret = cls.extraFresh("000103070000000000059775");
	}
}
