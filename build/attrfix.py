#!/usr/bin/env python3
"""Moves the app's attributes from resource type 0x01 to 0x04, as the committed R.java numbers them.

aapt1 always gives attributes the package's first type id (0x7f01....), while R.java has them at
0x7f04.... (its styleable arrays hold those ids). public.xml pins each attribute to 0x7f01 plus its
R.java entry index; this script then swaps the type ids 0x01 and 0x04 (0x04 is another type,
e.g. animator) in resources.ap_ (the resource table and every compiled XML file) and in the R
classes aapt generated for the libraries.
Usage: attrfix.py RESOURCES_AP_ GENERATED_SOURCES_DIR
"""
import os
import re
import struct
import sys
import zipfile

A, B = 0x7f01, 0x7f04


def swap_words(buf, start, end):
    """Swaps 0x7f01xxxx <-> 0x7f04xxxx in the aligned 32-bit words of buf[start:end]."""
    for off in range(start, end - 3, 4):
        hi = struct.unpack_from('<H', buf, off + 2)[0]
        if hi in (A, B):
            struct.pack_into('<H', buf, off + 2, B if hi == A else A)


def chunks(buf, start, end):
    while start + 8 <= end:
        ctype, hsize, size = struct.unpack_from('<HHI', buf, start)
        yield start, ctype, hsize, size
        start += size


def fix_table(buf):
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    for pkg, ctype, phsize, psize in chunks(buf, hsize, size):
        if ctype != 0x0200:
            continue
        type_strings = struct.unpack_from('<I', buf, pkg + 268)[0]
        pool = pkg + type_strings
        offsets = pool + struct.unpack_from('<H', buf, pool + 2)[0]
        o1, o4 = struct.unpack_from('<I', buf, offsets)[0], struct.unpack_from('<I', buf, offsets + 12)[0]
        struct.pack_into('<I', buf, offsets, o4)
        struct.pack_into('<I', buf, offsets + 12, o1)
        for c, ctype2, chsize, csize in chunks(buf, pkg + phsize, pkg + psize):
            if ctype2 in (0x0201, 0x0202):
                tid = buf[c + 8]
                buf[c + 8] = 4 if tid == 1 else 1 if tid == 4 else tid
                swap_words(buf, c + chsize, c + csize)


def fix_xml(buf):
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    for c, ctype, chsize, csize in chunks(buf, hsize, size):
        if ctype != 0x0001:
            swap_words(buf, c + chsize, c + csize)


def fix_apk(path):
    tmp = path + '.tmp'
    with zipfile.ZipFile(path) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == 'resources.arsc':
                fix_table(data)
            elif len(data) >= 8 and struct.unpack_from('<H', data, 0)[0] == 0x0003:
                fix_xml(data)
            out = zipfile.ZipInfo(info.filename, info.date_time)
            out.compress_type = info.compress_type
            if info.compress_type == zipfile.ZIP_STORED:
                # keep stored data 4-byte aligned, as zipalign does (extra block 0xd935)
                header = zout.fp.tell() + 30 + len(info.filename.encode()) + 4
                pad = (4 - header % 4) % 4
                out.extra = struct.pack('<HH', 0xd935, pad) + b'\0' * pad
            zout.writestr(out, bytes(data))
    os.replace(tmp, path)


def fix_sources(folder):
    pattern = re.compile(r'0x7f0([14])([0-9a-f]{4})')
    for root, _, files in os.walk(folder):
        for name in files:
            if name == 'R.java':
                p = os.path.join(root, name)
                s = open(p).read()
                s = pattern.sub(lambda m: '0x7f0%s%s' % ('4' if m.group(1) == '1' else '1', m.group(2)), s)
                open(p, 'w').write(s)


if __name__ == '__main__':
    fix_apk(sys.argv[1])
    fix_sources(sys.argv[2])
