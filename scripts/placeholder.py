#!/usr/bin/env python3
"""Writes a placeholder PNG for missing art: one solid shape on a clear ground.
Usage: scripts/placeholder.py OUT.png COLOR [SIZE] [rect|circle|round]
  e.g. scripts/placeholder.py src/main/res/mipmap-xhdpi/icon_back.png '#3DB16B' 48 circle"""
import struct, sys, zlib


def png(path, color, size=48, shape="rect"):
    c = color.lstrip("#")
    r, g, b = int(c[0:2], 16), int(c[2:4], 16), int(c[4:6], 16)
    rows = []
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            dx, dy = x - (size - 1) / 2, y - (size - 1) / 2
            if shape == "circle":
                inside = dx * dx + dy * dy <= (size / 2) ** 2
            elif shape == "round":
                k = size / 5
                cx, cy = max(abs(dx) - (size / 2 - k), 0), max(abs(dy) - (size / 2 - k), 0)
                inside = cx * cx + cy * cy <= k * k
            else:
                inside = True
            row += bytes([r, g, b, 255 if inside else 0])
        rows.append(bytes(row))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)

    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b""))


if __name__ == "__main__":
    a = sys.argv[1:]
    png(a[0], a[1], int(a[2]) if len(a) > 2 else 48, a[3] if len(a) > 3 else "rect")
