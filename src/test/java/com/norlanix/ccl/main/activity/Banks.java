package com.norlanix.ccl.main.activity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.po.BankPo;

/** Saves the local server's banks (stubs/server/data/banks.tsv) as the data sync stores them. */
final class Banks {

	private Banks() {
	}

	static void saveAll() {
		try {
			List<String> lines = Files.readAllLines(Paths.get("stubs/server/data/banks.tsv"), StandardCharsets.UTF_8);
			BankDao dao = new BankDao();
			for (String line : lines.subList(2, lines.size())) {
				String[] f = line.split("\t");
				BankPo po = new BankPo();
				po.setBankType(Integer.parseInt(f[0]));
				po.setSeq(Integer.parseInt(f[1]));
				po.setBankName(f[2]);
				po.setLogo(f[3]);
				po.setAlias(f[7]);
				po.setFirstLetter(f[7].substring(0, 1));
				dao.saveBank(po);
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
