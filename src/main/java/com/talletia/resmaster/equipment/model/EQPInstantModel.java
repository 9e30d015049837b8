package com.talletia.resmaster.equipment.model;

/**
 * 样板实例Model
 * 
 */
public class EQPInstantModel
{

}
