package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.RimHelper;
import com.talletia.resmaster.rim.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Queries cable section, equipment and terminal pair data and updates their
 * operation state.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO{

      /**
       * Finds the cable sections leaving the given start point. Each downstream path ends at the
       * first end point whose type is not 808, and its list of section ids is added to
       * cbl_sect_collection, which is also the return value. On any error the flag is set to -1
       * and the collection is returned with whatever was added before the failure.
       */
      public Collection qryEndEqpInfo(String begin_id, String begin_type_id, Collection cbl_sect_collection,
                        ReturnInfoVO return_info_vo) {
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;

            String end_id = "";
            String end_type_id = "";
            String cbl_sect_id = "";
            try {
                  ArrayList tempElementList = new ArrayList();
                  Document doc = XMLDocUtils.createDocument();
                  Element parElement = doc.createElement("cbl" + begin_id);
                  Element curElement = null;
                  String ps_sql = "select end_id, end_type_id, cbl_sect_id from cbl_cable_sect where begin_id = ? and begin_type_id = ? and delete_state = '0' ";
                  conn = this.createConnection();
                  ps = conn.prepareStatement(ps_sql);
                  ps.setString(1, begin_id);
                  ps.setString(2, begin_type_id);
                  rs = ps.executeQuery();

                  while (rs.next()) {
                        end_id = rs.getString("end_id");
                        if (end_id == null) {
                              // A row without end_id aborts the whole query before the traversal
                              // runs, so cbl_sect_collection gets nothing from this call.
                              throw new DAOException(this.getRimErrorDesc("RIM_0015"));
                        } else if (end_id.compareTo(begin_id) == 0) {
                              // A section that begins and ends at the same point is reported as an
                              // error here, because this query does not filter such rows out.
                              throw new DAOException(this.getRimErrorDesc("RIM_0016"));
                        }
                        end_type_id = rs.getString("end_type_id");
                        cbl_sect_id = rs.getString("cbl_sect_id");

                        // Here the list holds only the current row's section and is cleared after
                        // each row, so every first-level child carries exactly one cbl_list0.
                        tempElementList.add(cbl_sect_id);
                        // The "cbl" prefix gives the element a name that starts with a letter even
                        // when the id is numeric. Only the attributes are read back, never the
                        // name.
                        curElement = doc.createElement("cbl" + end_id);
                        parElement.appendChild(curElement);
                        curElement.setAttribute("end_id", end_id);
                        curElement.setAttribute("end_type_id", end_type_id);
                        for (int i = 0; i < tempElementList.size(); i++) {
                              curElement.setAttribute("cbl_list" + i, tempElementList.get(i).toString());
                        }
                        tempElementList.clear();
                  }
                  Node node = parElement.getFirstChild();
                  // Children are only appended under the node being visited, never to parElement,
                  // so this sibling walk sees exactly the rows read above.
                  while (node != null) {
                        end_id = XMLDocUtils.getAttributeAsString((Element) node, "end_id", false);
                        end_type_id = XMLDocUtils.getAttributeAsString((Element) node, "end_type_id", false);
                        if (end_type_id.compareTo("808") == 0) {
                              // Type 808 points are followed further downstream. Any other end
                              // type closes the path, and its section ids go into
                              // cbl_sect_collection as one list.
                              this.qryEndEqpInfoNAI(end_id, end_type_id, doc, node, cbl_sect_collection, return_info_vo);
                        } else {
                              String cbl_sect_id_1 = null;
                              int j = node.getAttributes().getLength();
                              ArrayList cbl_sect_id_list_1 = new ArrayList();
                              // The "- 2" skips the end_id and end_type_id attributes so only the
                              // cbl_listN attributes are read. For example, a node with end_id,
                              // end_type_id, cbl_list0 and cbl_list1 has 4 attributes, and the
                              // loop reads cbl_list0 and cbl_list1.
                              for (int i = 0; i < j - 2; i++) {
                                    cbl_sect_id_list_1.add(XMLDocUtils.getAttributeAsString((Element) node, "cbl_list"
                                                + i, false));
                              }
                              cbl_sect_collection.add(cbl_sect_id_list_1);
                        }
                        node = node.getNextSibling();
                  }

            } catch (XMLDocException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
            } catch (DAOException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
            } catch (SQLException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
            } finally {
                  this.cleanUp(conn, null, ps, rs);
            }
            return cbl_sect_collection;
      }

      /**
       * 从地埋线路端点继续向下游查询电缆段，end_id为空或end_id=begin_id时报错

       * @param begin_id 开始端点标识
       * @param begin_type_id 开始端点类型
       * @param doc xml 文档对象
       * @param parNode xml 内部node对象
       * @param cbl_sect_collection
       * @param return_info_vo
       * @return void
       */
      public void qryEndEqpInfoNAI(String begin_id, String begin_type_id, Document doc, Node parNode,
                        Collection cbl_sect_collection, ReturnInfoVO return_info_vo) {
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            String end_id = "";
            String end_type_id = "";
            String cbl_sect_id = "";
            try {
                  cbl_sect_id = "";
                  String begin_id_temp = begin_id.toString() ;
                  Element parElement = (Element) parNode;
                  //地埋线路，查询其前序 cable 的Id
                  ArrayList cbl_sect_id_list_2 = new ArrayList();
                  ArrayList cbl_sect_id_list_3 = new ArrayList();
                  String cbl_sect_id_3 = null;
                  int j = parNode.getAttributes().getLength();
                  // Reads the path of section ids already stored on the parent node. The parent's
                  // two non-list attributes are excluded, so 5 attributes give cbl_list0 to
                  // cbl_list2.
                  for (int i = 0; i < j-2; i++) {
                        cbl_sect_id_list_2.add(XMLDocUtils.getAttributeAsString((Element) parNode, "cbl_list" + i, false));
                  }

                  // Unlike the first-level query, rows with begin_id equal to end_id are excluded
                  // in SQL.
                  String ps_sql = "select end_id, end_type_id, cbl_sect_id from cbl_cable_sect where begin_id = ? and begin_type_id = ? and begin_id <> end_id and delete_state = '0' ";
                  conn = this.createConnection();
                  ps = conn.prepareStatement(ps_sql);
                  ps.setString(1, begin_id);
                  ps.setString(2, begin_type_id);
                  rs = ps.executeQuery();
                  ArrayList tempElementList = null;
                  Element curElement = null;
                  while (rs.next()) {
                        end_id = rs.getString("end_id");
                        if (end_id == null) {
                              throw new DAOException(this.getRimErrorDesc("RIM_0015"));
                        } else if (end_id.compareTo(begin_id_temp) == 0) {
                              throw new DAOException(this.getRimErrorDesc("RIM_0016"));
                        }

                        end_type_id = rs.getString("end_type_id");
                        cbl_sect_id = rs.getString("cbl_sect_id");

                        // Each child gets its own copy of the parent's path plus its own section.
                        // A parent holding cbl_list0 and cbl_list1 gives children with cbl_list0
                        // to cbl_list2, and siblings never share one list.
                        tempElementList = this.cloneArrayList(cbl_sect_id_list_2);
                        tempElementList.add(cbl_sect_id);
                        curElement = doc.createElement("cbl" + end_id);
                        parElement.appendChild(curElement);
                        curElement.setAttribute("end_id", end_id);
                        curElement.setAttribute("end_type_id", end_type_id);
                        for (int i = 0; i < tempElementList.size(); i++) {
                              curElement.setAttribute("cbl_list" + i, tempElementList.get(i).toString());
                        }
                        tempElementList.clear();
                  }
                  Node node = parElement.getFirstChild();
                  while (node != null) {
                        end_id = XMLDocUtils.getAttributeAsString((Element) node, "end_id", false);
                        end_type_id = XMLDocUtils.getAttributeAsString((Element) node, "end_type_id", false);
                        if (end_type_id.compareTo("808") == 0) {
                              // This recursion keeps this call's connection open until it returns,
                              // so a chain of n type 808 points holds n connections at once.
                              this.qryEndEqpInfoNAI(end_id, end_type_id, doc, node, cbl_sect_collection,return_info_vo);
                        } else {
                              String cbl_sect_id_1 = null;
                              j = node.getAttributes().getLength();
                              ArrayList cbl_sect_id_list_1 = new ArrayList();
                              for (int i = 0; i < j - 2; i++) {
                                    cbl_sect_id_list_1.add(XMLDocUtils.getAttributeAsString((Element) node, "cbl_list"
                                                + i, false));
                              }
                              cbl_sect_collection.add(cbl_sect_id_list_1);
                        }
                        node = node.getNextSibling();
                  }

            } catch (XMLDocException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
                  return ;
            } catch (DAOException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
                  return ;
            } catch (SQLException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEndEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
                  // An error inside a recursive call only sets the flag on return_info_vo. The
                  // caller's loop goes on with the next sibling, so paths found before and after
                  // can still be added.
                  return ;
            } finally {
                  this.cleanUp(conn, null, ps, rs);
            }
      }

      /**
       * 复制ArrayList中的所有元素

       * @param list
       * @return ArrayList
       */
      public ArrayList cloneArrayList(ArrayList list) {
            // The copy is shallow, so adding to it leaves the source list unchanged. Every element
            // is cast to String, so a non-String element throws ClassCastException.
            ArrayList newList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                  newList.add((String) list.get(i));
            }
            return newList;
      }

      /**
       * 逐段向上游查询起始端点信息

       * @param conn
       * @param ps
       * @param rs
       * @param return_info_vo
       * @return Collection
       */
      public Collection qryBeginEqpInfo(Connection conn, PreparedStatement ps, ResultSet rs, String end_id,
                        String end_type_id, Collection cbl_sect_collection, ReturnInfoVO return_info_vo) {
            String begin_id = "";
            String begin_type_id = "";
            String cbl_sect_id = "";
            Collection eqpInfoCollection = new ArrayList();

            int flag_nai = 0;
            Connection conn_nai = null;
            PreparedStatement ps_nai = null;
            ResultSet rs_nai = null;
            try {
                  RimHelper rimHelper = new RimHelper();

                  conn_nai = this.createConnection();
                  String ps_sql = "select c.cbl_id, c.cbl_no, a.begin_type_id, a.begin_id, b.res_type, a.cbl_sect_id, a.cbl_sect_no "
                              + "from cbl_cable_sect a, pub_res_type b, cbl_cable c "
                              + "where a.end_id = ? "
                              + "and a.end_type_id = ? "
                              + "and a.end_id <> a.begin_id "
                              + "and a.delete_state = '0' "
                              + "and a.begin_type_id = b.res_type_id "
                              + "and a.cbl_id = c.cbl_id "
                              + "and c.delete_state = '0' ";

                  // the first level is read on the caller's connection
                  PreparedStatement ps_temp = conn.prepareStatement(ps_sql);
                  ps_temp.setString(1, end_id);
                  ps_temp.setString(2, end_type_id);
                  ResultSet rs_temp = ps_temp.executeQuery();
                  ArrayList cableId;
                  while (rs_temp.next()) {
                        flag_nai = 0;
                        cableId = new ArrayList();
                        EqpInfoVO eqpinfo = new EqpInfoVO();
                        begin_id = rs_temp.getString("begin_id");
                        begin_type_id = rs_temp.getString("begin_type_id");
                        eqpinfo.setUp_cbl_sect_id(rs_temp.getString("cbl_sect_id"));
                        eqpinfo.setUp_cbl_sect_no(rs_temp.getString("cbl_sect_no"));
                        cableId.add(rs_temp.getString("cbl_sect_id"));
                        String res_type = rs_temp.getString("res_type");
                        String cbl_id = rs_temp.getString("cbl_id");
                        String cbl_no = rs_temp.getString("cbl_no");
                        // Walks upstream one section at a time while the start point is of type
                        // 808. Each step reads the section that ends at the current start point,
                        // on the method's own connection conn_nai.
                        while (begin_type_id.compareTo("808") == 0) {//地埋线路

                              //判断系统连接超时
                              if (rimHelper.timeOut())
                                    throw new Exception(
                                                this.getRimErrorDesc("RIM_0013"));
                              flag_nai = 1;
                              ps_nai = conn_nai.prepareStatement(ps_sql);
                              ps_nai.setString(1, begin_id);
                              ps_nai.setString(2, begin_type_id);
                              rs_nai = ps_nai.executeQuery();
                              // Only the first matching upstream section is followed; any further
                              // rows for the same point are ignored.
                              if (rs_nai.next()) {
                                    begin_id = rs_nai.getString("begin_id");
                                    begin_type_id = rs_nai.getString("begin_type_id");
                                    cbl_sect_id = rs_nai.getString("cbl_sect_id");

                                    //防止两电缆段标识互为上下游（两电缆段互相不断引用），逃过前边对begin_id = end_id的判断
                                    for (int i = 0; i < cableId.size(); i++) {
                                          if (((String) cableId.get(i)).equals(cbl_sect_id)) {
                                                System.out.println("==================cbl_sect_id:" + cbl_sect_id);
                                                throw new Exception(
                                                            "线路存在环路，请确认。当前电缆段标识："
                                                                        + cbl_sect_id);
                                          }
                                    }
                                    cableId.add(cbl_sect_id);

                                    // The chain has reached a non-808 start point. The equipment
                                    // entry takes res_type, cbl_id and cbl_no from this last
                                    // section, while Up_cbl_sect_id stays the first section read.
                                    if (begin_type_id.compareTo("808") != 0) {
                                          cbl_sect_collection.add(cableId);
                                          String begin_eqp_no[] = this.qryEqpNo(begin_id, begin_type_id, return_info_vo);
                                          eqpinfo.setEqp_id(begin_id);
                                          eqpinfo.setRes_type_id(begin_type_id);
                                          eqpinfo.setRes_type(rs_nai.getString("res_type"));
                                          eqpinfo.setCbl_id(rs_nai.getString("cbl_id"));
                                          eqpinfo.setCbl_no(rs_nai.getString("cbl_no"));
                                          eqpinfo.setEqp_no(begin_eqp_no[0]);
                                          eqpinfo.setEqp_97_no(begin_eqp_no[1]);
                                          eqpInfoCollection.add(eqpinfo);
                                          break;
                                    }

                              } else {
                                    break;
                              }
                              // Statements are closed and nulled after every step so the next
                              // prepareStatement does not leave the previous one open, and finally
                              // does not close them twice.
                              this.cleanUp(null, null, ps_nai, rs_nai);
                              ps_nai = null;
                              rs_nai = null;
                        }
                        this.cleanUp(null, null, ps_nai, rs_nai);
                        ps_nai = null;
                        rs_nai = null;
                        // A zero flag means the first section already started at a non-808 point.
                        // The entry uses that row's columns directly and the path holds one
                        // section id.
                        if (flag_nai == 0) {
                              cbl_sect_collection.add(cableId);
                              String begin_eqp_no[] = this.qryEqpNo(begin_id, begin_type_id, return_info_vo);
                              eqpinfo.setEqp_id(begin_id);
                              eqpinfo.setRes_type_id(begin_type_id);
                              eqpinfo.setRes_type(res_type);
                              eqpinfo.setCbl_id(cbl_id);
                              eqpinfo.setCbl_no(cbl_no);
                              eqpinfo.setEqp_no(begin_eqp_no[0]);
                              eqpinfo.setEqp_97_no(begin_eqp_no[1]);
                              eqpInfoCollection.add(eqpinfo);
                        }
                  }
                  this.cleanUp(null, null, ps_temp, rs_temp);
                  rs_temp = null;
                  ps_temp = null;

            } catch (DAOException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryBeginEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
                  return eqpInfoCollection;
            } catch (SQLException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryBeginEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
                  return eqpInfoCollection;
            } catch (Exception e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryBeginEqpInfo error:" + e.getMessage());
                  e.printStackTrace();
                  return eqpInfoCollection;
            } finally {
                  this.cleanUp(conn_nai, null, ps_nai, rs_nai);
            }
            return eqpInfoCollection;
      }

      /**
       * 获取物理资源名称

       * @param res_id 物理资源标识
       * @param res_type_id 物理资源类型
       * @param return_info_vo
       * @return String[] length = 2 String[0] = no String[1] = alias
       */
      public String[] qryEqpNo(String res_id, String res_type_id, ReturnInfoVO return_info_vo) {
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            String return_value = "";
            // The array always has length 2, so callers may index [0] and [1]. Both entries stay
            // null when no row matches or an error occurs.
            String[] return_value_array = new String[2];
            String ps_sql = "";
            try {
                  if (res_type_id.compareTo("302") == 0) {
                        ps_sql = "select a.rack_no,a.alias from rme_rack a where a.rack_id = ? and a.delete_state = '0'";
                  } else if (res_type_id.compareTo("803") == 0) {
                        ps_sql = "select a.cnt_box_no,a.alias from cbl_connect_box a where a.cnt_box_id = ? and a.delete_state = '0'";
                  } else if (res_type_id.compareTo("804") == 0) {
                        ps_sql = "select a.jnt_box_no,a.alias from cbl_jnt_box a where a.jnt_box_id = ? and a.delete_state = '0'";
                  } else if (res_type_id.compareTo("801") == 0) {
                        ps_sql = "select a.cbl_sect_no,a.alias from cbl_cable_sect a where a.cbl_sect_id = ? and a.delete_state = '0'";
                  } else {
                        // Only the four listed type codes can be looked up; any other type is
                        // reported through return_info_vo.
                        throw new DAOException(this.getRimErrorDesc("RIM_0017") + res_type_id
                                    + this.getRimErrorDesc("RIM_0018"));
                  }

                  conn = this.createConnection();
                  ps = conn.prepareStatement(ps_sql);
                  ps.setString(1, res_id);
                  rs = ps.executeQuery();
                  if (rs.next()) {
                        return_value_array[0] = rs.getString(1);
                        return_value_array[1] = rs.getString(2);
                  }
            } catch (DAOException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEqpNo error:" + e.getMessage());
                  e.printStackTrace();
            } catch (SQLException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("qryEqpNo error:" + e.getMessage());
                  e.printStackTrace();
            } finally {
                  this.cleanUp(conn, null, ps, rs);
            }
            return return_value_array;
      }

      /**
       * 修改芯对、接线端子操作状态

       * @param term_pair_id 物理资源标识
       * @param resource_type 物理资源类型 '315':接线端子（rme_elec_term） '802':芯对（cbl_pair）
       * @param old_opr_state_id 原操作状态
       * @param new_opr_state_id 新操作状态
       * @param return_info_vo
       * @return void
       */
      public void forUpdateTermPair(String term_pair_id, String resource_type, String old_opr_state_id,
                        String new_opr_state_id, ReturnInfoVO return_info_vo) {
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;

            // "for update nowait" locks the row and fails at once with an SQLException if another
            // session holds it, instead of waiting. The row must carry the old state, a
            // maintenance state that is null or 160004, and must not be deleted.
            String ps_sql_select = "select a.pair_id from cbl_pair a where a.pair_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";
            String ps_sql_select_term = "select a.term_id from rme_elec_term a where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";
            // The update repeats every condition of the locking select, so only the row that was
            // checked and locked can change.
            String ps_sql_update = "update cbl_pair a set a.opr_state_id = ?  where a.pair_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";
            String ps_sql_update_term = "update rme_elec_term a set a.opr_state_id = ?  where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";

            try {
                  conn = this.createConnection();
                  String update_ps = "";
                  String select_ps = "";
                  if (resource_type.compareTo("802") == 0) {
                        select_ps = ps_sql_select;
                        update_ps = ps_sql_update;
                  } else if (resource_type.compareTo("315") == 0) {
                        select_ps = ps_sql_select_term;
                        update_ps = ps_sql_update_term;

                  }

                  ps = conn.prepareStatement(select_ps);
                  ps.setString(1, term_pair_id);
                  ps.setString(2, old_opr_state_id);
                  rs = ps.executeQuery();

                  // No matching row means the record is missing, deleted, or no longer in the
                  // expected state. RIM_0019 is raised, and the catch below prefixes the message.
                  if (rs.next()) {
                  } else {
                        return_info_vo.setIReturnFlag(-1);
                        return_info_vo.setRtnMessage(this.getRimErrorDesc("RIM_0019"));
                        throw new DAOException(this.getRimErrorDesc("RIM_0019"));
                  }
                  ps = conn.prepareStatement(update_ps);
                  ps.setString(1, new_opr_state_id);
                  ps.setString(2, term_pair_id);
                  ps.setString(3, old_opr_state_id);
                  ps.executeUpdate();
            } catch (DAOException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("forUpdateTermPair error:" + e.getMessage());
                  e.printStackTrace();
            } catch (SQLException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("forUpdateTermPair error:" + e.getMessage());
                  e.printStackTrace();
            } catch (Exception e) {
                  return_info_vo.setErrorFunName("");
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage(e.getMessage());
                  e.printStackTrace();
            } finally {
                  this.cleanUp(conn, null, ps, rs);
            }
      }

      /**
       * Same check and update as forUpdateTermPair, but on the caller's connection, which is never
       * closed here. The lock from the select therefore lasts until the caller ends its
       * transaction. The statement and result set passed in are replaced, not used.
       */
      public void forUpdateTermPairTran(Connection conn, PreparedStatement ps, ResultSet rs, String term_pair_id,
                        String resource_type, String old_opr_state_id, String new_opr_state_id,
                        ReturnInfoVO return_info_vo) {

            String ps_sql_select = "select a.pair_id from cbl_pair a where a.pair_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";
            String ps_sql_select_term = "select a.term_id from rme_elec_term a where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' for update nowait ";
            String ps_sql_update = "update cbl_pair a set a.opr_state_id = ?  where a.pair_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";
            String ps_sql_update_term = "update rme_elec_term a set a.opr_state_id = ?  where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id, '160004') = '160004' and a.delete_state = '0' ";

            try {
                  String update_ps = "";
                  String select_ps = "";
                  if (resource_type.compareTo("802") == 0) {
                        select_ps = ps_sql_select;
                        update_ps = ps_sql_update;
                  } else if (resource_type.compareTo("315") == 0) {
                        select_ps = ps_sql_select_term;
                        update_ps = ps_sql_update_term;

                  }

                  ps = conn.prepareStatement(select_ps);
                  ps.setString(1, term_pair_id);
                  ps.setString(2, old_opr_state_id);
                  rs = ps.executeQuery();

                  if (rs.next()) {
                  } else {
                        return_info_vo.setIReturnFlag(-1);
                        return_info_vo.setRtnMessage(this.getRimErrorDesc("RIM_0019"));
                        throw new DAOException(this.getRimErrorDesc("RIM_0019"));
                  }
                  ps = conn.prepareStatement(update_ps);
                  ps.setString(1, new_opr_state_id);
                  ps.setString(2, term_pair_id);
                  ps.setString(3, old_opr_state_id);
                  ps.executeUpdate();

                  // On success the statements are closed here because this method has no finally
                  // block.
                  this.cleanUp(null, null, ps, rs);
                  ps = null;
                  rs = null;

            } catch (DAOException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("forUpdateTermPairTran error:" + e.getMessage());
                  e.printStackTrace();
            } catch (SQLException e) {
                  return_info_vo.setIReturnFlag(-1);
                  return_info_vo.setRtnMessage("forUpdateTermPairTran error:" + e.getMessage());
                  e.printStackTrace();
            }
      }
}
