/*
 * Caches values under keys in a map, while a parallel list records the keys in insertion order so
 * the prefix searches in getMatch and delete scan keys oldest first. put and clear keep the list
 * and the map holding the same keys. The two boolean flags are only stored and returned for
 * callers.
 */
package com.talletia.resmaster.system.nameservice.model;

import com.talletia.resmaster.util.tracer.Debug;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

public class NameBuffer {
    private LinkedList Key = new LinkedList();      
    private HashMap Buffer = new HashMap();    
    ListIterator iterator;
	private boolean isNeedBuffer = true;
	private boolean isChangeSubPos = true;  
    public NameBuffer() {
    }
    /**
     * Removes every key that begins with the prefix from both the list and the map; removing
     * through the list iterator itself keeps the scan valid while it deletes.
     */
    public void delete(String key){
    	String keyTemp = "";
    	iterator = Key.listIterator();
	    while (iterator.hasNext()) {
	      keyTemp = iterator.next().toString();
	      if (keyTemp.startsWith(key)) {	        	    
    		Debug.print("delete key:"+keyTemp+"\n");														
			iterator.remove();
	        Buffer.remove(keyTemp);
	      }
	    } 
    }
    public Object get(Object key){
    	return Buffer.get(key);
    }
    /**
     * Returns the value of the oldest key that starts with the prefix, or null when none does;
     * keys are compared and looked up by their toString form.
     */
    public Object getMatch(String key){
    	boolean isMatch = false;
        String keyTemp = "";
	    
	    iterator = Key.listIterator();
	    while (iterator.hasNext()) {
	      keyTemp = iterator.next().toString();
	      if (keyTemp.startsWith(key)) {	
	    	isMatch = true;
	    	break;
	      }
	    }
	    if(isMatch){
    	  return Buffer.get(keyTemp);
    	}else{
    	  return null;	
    	}
    }
    /**
     * A key that is already present keeps its first value, so a second put with the same key
     * changes nothing.
     */
    public void put(Object key,Object value){
    	if(!Buffer.containsKey(key)){
    		Debug.println("add key :"+key);
        	Key.add(key);
        	Buffer.put(key,value);        		
    	}
    }
    public void clear(){
    	Key.clear();
    	Buffer.clear();
    	return;
    }
    public boolean isEmpty(){
    	return Buffer.isEmpty();
    }
    public boolean isIsNeedBuffer() {
		return isNeedBuffer;
	}
	public void setIsNeedBuffer(boolean isNeedBuffer) {
		this.isNeedBuffer = isNeedBuffer;
	}
	
	public boolean isIsChangeSubPos() {
		return isChangeSubPos;
	}
	
	public void setIsChangeSubPos(boolean isChangeSubPos) {
		this.isChangeSubPos = isChangeSubPos;
	}
	
}
