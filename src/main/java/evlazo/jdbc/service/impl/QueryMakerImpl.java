package evlazo.jdbc.service.impl;

import evlazo.jdbc.service.configuration.DatabaseTableList;
import evlazo.jdbc.service.event.QueryMakerEvent;
import evlazo.jdbc.service.model.QueryAttribut;
import evlazo.jdbc.service.model.SelectClauseAttribut;

public class QueryMakerImpl implements QueryMakerEvent{

	public QueryMakerImpl(){
		
	}
	
	public String[] getStructureTable(String tableName){
		return DatabaseTableList.getColumnList().get(tableName);
	}
	
	private String checkTableName(String tableName){
		if(tableName==null||!DatabaseTableList.getColumnList().containsKey(tableName)){
			throw new IllegalArgumentException("Unknown table: "+tableName);
		}
		return tableName;
	}
	
	private String checkColumnName(String tableName,String column){
		String[] columns=getStructureTable(tableName);
		if(columns!=null&&column!=null){
			for(String known:columns){
				if(known.equalsIgnoreCase(column)){
					return known;
				}
			}
		}
		throw new IllegalArgumentException("Unknown column: "+column);
	}
	
	private String getStructureTableForInsert(String tableName,boolean auto){
		String returnString=" (";
		String[] strings=getStructureTable(tableName);
		int j=1;
		for(String string:strings){
			if(auto){
				auto=false;
				j++;
			}else{
				returnString+=string;
				returnString+=j!=strings.length?",":")";
				j++;
			}
		}
		return returnString;
	}
	
	@Override
	public String makeInsertQuery(QueryAttribut attribut){
		String string=" insert into ";
		string+=(checkTableName(attribut.getTableName())+getStructureTableForInsert(attribut.getTableName(), attribut.isAuto_increment())+" values (");
		int x=1;
		for(Object object:attribut.getDataColumn()){
			string+="?";
			string+=x!=attribut.getDataColumn().length?",":")";//if attribut.getDataColumn().length==x close bracket ")"
			x++;
		}
		return string;
	}
	
	@Override
	public String makeDeleteQuery(QueryAttribut attribut){
		String string=" delete from ";
		string+=checkTableName(attribut.getTableName());
		if(attribut.getDataColumn()!=null){
			if(attribut.getDataColumn().length!=0){
				int index=0;
				String whereClause="";
				for(@SuppressWarnings("unused") Object object:attribut.getDataColumn()){
					if(index>0){
						whereClause+=" and ";
					}
					whereClause+=checkColumnName(attribut.getTableName(), attribut.getClause()[index])+"="+"?";
					index++;
				}
				string+=" where "+whereClause;
			}
		}
		return string;
	}
	
	@Override
	public String makeUpdateQuery(QueryAttribut attribut){
		String string=" update ";
		string+=checkTableName(attribut.getTableName())+" set ";
		String[] strings=getStructureTable(attribut.getTableName());
		int j=1;
		for(String string2:strings){
			int x=attribut.isAuto_increment()?1:0;//if x==j then there no value needed on setter at the column.
			if(j!=x){//in this case we don't need set primary key because it is auto increment
				string+=" "+string2+"="+"?";
				string+=j!=strings.length?",":"";
			}
			j++;
		}
		int index=0;
		String whereClause="";
		for(@SuppressWarnings("unused") String object:attribut.getClause()){
			if(index>0){
				whereClause+=" and ";
			}
			whereClause+=checkColumnName(attribut.getTableName(), attribut.getClause()[index])+"="+"?";
			index++;
		}
		string+=" where "+whereClause;
		return string;
	}
	
	@Override
	public String makeSelectQuery(QueryAttribut attribut){
		String string=" select  *  from ";
		string+=checkTableName(attribut.getTableName())+" "+attribut.getExtraQuery();
		return string;
	}
	
	@Override
	public String makeSelectWithQuery(SelectClauseAttribut attribut){
		String string=" select  *  from ";
		string+=checkTableName(attribut.getTableName());
		int index=0;
		string+=attribut.getColumn()!=null?" where ":"";
		String[] value=attribut.getValue();
		if(attribut.getColumn()!=null){
			for(String column:attribut.getColumn()){
				if(column!=null){
					String sep=attribut.getIsLikeQuery()[index]?" LIKE ":" = ";
					string+=checkColumnName(attribut.getTableName(), column)+sep+"?";
					index++;
					string+=index!=value.length?" and ":"";
				}
			}
		}
		string+=" "+attribut.getExtraQuery();
		return string;
	}
}
